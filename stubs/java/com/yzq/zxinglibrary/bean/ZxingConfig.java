/* Stand-in for the QR scanner library (com.yzq.zxinglibrary): the scan screen's settings, passed as
 * the "zxingConfig" extra. Written for this project from how the app calls it; not the real
 * library. */
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {
    private boolean showbottomLayout;
    private boolean playBeep;
    private boolean shake;
    private boolean showAlbum;
    private boolean showFlashLight;

    public void setShowbottomLayout(boolean showbottomLayout) {
        this.showbottomLayout = showbottomLayout;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    public void setShowFlashLight(boolean showFlashLight) {
        this.showFlashLight = showFlashLight;
    }
}
