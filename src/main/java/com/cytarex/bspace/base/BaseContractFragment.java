/*
 * Declares three boolean checks that every contract fragment subclass must answer.
 */
package com.cytarex.bspace.base;

public abstract class BaseContractFragment extends BaseFragment {

    public abstract boolean isInputValid();
    public abstract boolean isDataComplete();

    public abstract boolean isPersonalInfoComplete();
}
