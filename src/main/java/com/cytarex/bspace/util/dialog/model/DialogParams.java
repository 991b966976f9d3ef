/*
 * A bag of options for LoadingDialogs. Its message, when not null or empty, is shown under the
 * spinner.
 */
package com.cytarex.bspace.util.dialog.model;

/**
 * 加载对话框的参数
 */
public class DialogParams {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
