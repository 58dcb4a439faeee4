/* Stand-in for the phone-key SDK's callbacks (cn.trust.mobile.key.sdk.api.Interface): written for this project; not the real library. */
package cn.trust.mobile.key.sdk.api;

public interface Interface {

    interface OnActivateResult {
        void onActivateResult(int errorCode);
    }

    interface OnUserLoginResult {
        void onUserLoginResult(int errorCode, String accToken);
    }

    interface OnUserResetResult {
        void onUserResetResult(int errorCode);
    }
}
