/*
 * Declares the login view's callbacks for taps on the user agreement and the privacy agreement.
 */
package com.evnevex.custom.business.login.contract;

public final class LoginContract {

    public interface View {
        /**
         * 用户协议
         */
        void onClickUserAgreement();

        /**
         * 隐私协议
         */
        void onClickPrivacyAgreement();
    }
}
