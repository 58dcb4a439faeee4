package servicecenter.rxkj.com.servicecentercon.view.open;

/**
 * Guide page: the content list of the online-petition channel (the channel DyFragment's
 * getListItem names for NetConstant.ONLINEPET).
 */
public class Online_petition_Fragment extends DyFragment {

    public Online_petition_Fragment() {
        super("76cbcd43c7464215a63be2606d54ee3d");
    }
}
