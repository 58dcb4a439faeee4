package servicecenter.rxkj.com.servicecentercon.constant;

/**
 * 网页链接
 */

public class Const {

    /**停留纬度*/
    public static double LATITUDE = 0;
    /**停留经度*/
    public static double LONGITUDE = 0;


    /** 行政诉讼*/
    public static String XZSS = "/sppWeb/weChat/petitionNotice?view=admAppeal";
    /** 控告*/
    public static String KG = "/sppWeb/weChat/petitionCreate?view=accuse";
    /** 刑事申诉*/
    public static String XSSS = "/sppWeb/weChat/petitionCreate?view=criminalAppeal";
    /** 国家赔偿*/
    public static String GJPC = "/sppWeb/weChat/petitionNotice?view=stateCompensation";
    /**民事诉讼*/
    public static String MSSS = "/sppWeb/weChat/petitionNotice?view=personAppeal";
    /**其他信访*/
    public static String QTXF = "/sppWeb/weChat/petitionNotice?view=otherPetition";


    /**视频预约*/
    public static String SPYY = "/sppWeb/weChat/reservationNotice?type=%E8%A7%86%E9%A2%91";
    /**窗口接访*/
    public static String CKJF = "/sppWeb/weChat/reservationNotice?type=%E7%AA%97%E5%8F%A3";
    /**律师接访*/
    public static String LSJF = "/sppWeb/weChat/reservationNotice?type=%E5%BE%8B%E5%B8%88";
    /**我有案信*/
    public static String WYCAJ = "/sppWeb/weChat/caseBindingList2?";
    /**人民检察院*/
    public static String RMJDY = "/sppWeb/weChat/notice?type=appeal";
    /**人大代表/政协委员*/
    public static String RDDBZXWY = "/sppWeb/weChat/supervisionIndex?";
    /**群众意见建议箱*/
    public static String QZYJJYX = "/sppWeb/weChat/notice?type=suggestion";

    /**我的信访*/
    public static String WDXF = "/sppWeb/weChat/petitionList?";
    /**我的预约*/
    public static String WDYY = "/sppWeb/weChat/reservationList?";
    /**我的进度*/
    public static String WDJD = "/sppWeb/weChat/appealList?";
    /**我的案件*/
    public static String WDAJ = "/sppWeb/weChat/caseBindingList1?";
    /**我的咨询*/
    public static String WDZX = "/sppWeb/weChat/legalAdviceList?";
    /**法律查询*/
    public static String BSZN = "/sppWeb/weChat/ajWxList?";
    /**信息发布*/
    public static String XXFB = "/sppWeb/weChat/ajWxList?";
    /**全部*/
    public static String WSGK = "/sppWeb/weChat/legalWxList?";
    /**注册*/
    public static String REGISTER = "/sppWeb/weChat/register";
    /**个人中心*/
    public static String GRZX = "/sppWeb/weChat/myInfo?";
    /**举报*/
    public static String JB = "/sppWeb/weChat/jubao1";
    /**举报（jb=1）*/
    public static String JCGJJB = "/sppWeb/weChat/jubao1?jb=1";
    /**法律咨询*/
    public static String FLZX = "/sppWeb/weChat/legalAdviceCreate?";
    /**未成年进行投诉*/
    public static String WCNRBHF = "/sppWeb/weChat/petitionNotice?view=juvenile";
    /**共有商事信访*/
    public static String GYSSXS = "/sppWeb/weChat/petitionNotice?view=publicPetition";
    /**非公经济依法维权*/
    public static String FGJJSF = "/sppWeb/weChat/petitionNotice?view=nonePublicIndex";

}
