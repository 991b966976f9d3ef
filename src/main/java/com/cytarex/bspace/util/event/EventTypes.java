/*
 * Gives all bus events one common superclass, so that registering for EventTypes receives every
 * subclass below. It also defines the shared refresh, close, detail and file-download signals,
 * which carry at most one boolean.
 */
package com.cytarex.bspace.util.event;

/**
 * Base of the event types posted on {@link EventBus}, and holder of a few shared ones.
 */
public abstract class EventTypes {

    /**
     * 列表刷新通知
     */
    public static class RefreshEvent extends EventTypes {
        /**
         * Set once by the constructor and only read afterwards. Its meaning is left to the poster
         * and the receiver.
         */
        private boolean flag;

        public RefreshEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 列表重新加载通知
     */
    public static class RefreshListEvent extends EventTypes {
    }

    /**
     * 关闭页面通知
     */
    public static class CloseEvent extends EventTypes {
    }

    /**
     * 详情刷新通知
     */
    public static class DetailEvent extends EventTypes {
        private boolean flag;

        public DetailEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }
    }

    /**
     * 文件下载完成通知
     */
    public static class FileDownloadEvent extends EventTypes {
    }
}
