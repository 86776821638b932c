package com.valnevel.tvlauncher.domain;

/**
 * 公告 (notice) reply, read by Gson: {"code":200,"msg":{"notice":{"status":"1","content":"..."}}}.
 * A status of "1" means the notice is shown.
 */
public class GongGao {

    /**
     * Gson leaves fields missing from the reply at their defaults: code 0, msg and notice null.
     */
    private int code;
    private Msg msg;

    public int getCode() {
        return code;
    }

    public Msg getMsg() {
        return msg;
    }

    public static class Msg {

        /**
         * Null when the reply has no notice, so check it before reading status.
         */
        private Notice notice;

        public Notice getNotice() {
            return notice;
        }
    }

    public static class Notice {

        private String status;// "1" = shown
        private String content;// notice text

        public String getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }
    }
}
