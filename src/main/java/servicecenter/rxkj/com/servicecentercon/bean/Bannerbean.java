package servicecenter.rxkj.com.servicecentercon.bean;

import java.util.List;

/**
 * Banner items of the content service; image is a path under NetConstant.BaseUrl_Img.
 */
public class Bannerbean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
