/*
 * Generic envelope for a JSON response: an integer code, a message, a typed data payload and
 * optional paging details, plus a flag marking whether the instance came from cache. isSuccess
 * compares the code with CODE_SUCCESS (0). The setters for code, data and message return the same
 * object so they can be chained.
 */
package com.dordator.core.datamodel;

import java.io.Serializable;

/**
 * 用于封装后台返回的Json数据.
 * 这些数据将以下列结构返回:
 * <pre>
 * {
 *      code: 0,
 *      message: "success",
 *      data: {}
 * }
 * </pre>
 * 其中code为<code>0</code>时为成功返回，否则失败.
 * data为要获取的封装后的数据
 * <br>
 * 这个类只是Json数据的顶级类，实际的Json数据将被解析进
 * {@link #data}或{@link #page}属性中.
 */
public class BaseData<T> implements Serializable {

    /**
     * 成功返回标志
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * 错误返回标志
     */
    public static final int CODE_FAILURE = -1;


    /**
     * 返回码
     */
    private int code;
    /**
     * 返回消息.
     */
    private String message;
    /**
     * 封装后的数据
     */
    private T data;
    /**
     * 分页参数
     */
    private PageEntity page;

    /**
     * Defaults to false; within this class only setCacheData changes it.
     */
    private boolean isCacheData = false;


    /**
     * 用于分页.
     */
    public class PageEntity implements Serializable {
        /**
         * pageSize and column are strings while total, currentPage and pageCount are ints, so
         * pageSize must be parsed before use as a number.
         */
        private int total;
        private String pageSize;
        private int currentPage;
        private int pageCount;
        private String column;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setColumn(String column) {
            this.column = column;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotal() {
            return total;
        }

        public int getPageCount() {
            return pageCount;
        }

        public String getColumn() {
            return column;
        }

        public String getPageSize() {
            return pageSize;
        }

        public int getCurrentPage() {
            return currentPage;
        }
    }

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public PageEntity getPage() {
        return page;
    }

    /**
     * The argument named status is stored as code; the return type is raw BaseData, so a chained
     * call after this loses the generic parameter.
     */
    public BaseData setCode(int status) {
        this.code = status;
        return this;
    }

    public BaseData setData(T data) {
        this.data = data;
        return this;
    }


    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BaseData setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public String toString() {
        // The label reads StateMsg and only code and data are printed; message and page are left
        // out.
        return "StateMsg{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * Any code other than 0 counts as failure, not only CODE_FAILURE (-1).
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public boolean isCacheData() {
        return isCacheData;
    }

    public void setCacheData(boolean cacheData) {
        isCacheData = cacheData;
    }
}
