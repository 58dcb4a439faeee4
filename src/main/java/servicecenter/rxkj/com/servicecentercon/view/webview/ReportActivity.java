package servicecenter.rxkj.com.servicecentercon.view.webview;

/**
 * The same web screen as AppealActivity (extras "title" and "url"), for reports and registering.
 */
public class ReportActivity extends AppealActivity {
}
