/*
 * Holds the two parts of a payment request as received: an order description in OrderinfoBean, and
 * appid, rsa1 and rsa2 strings in SignBean. The outer object only links the two parts; both start
 * null, and each is filled through its setter or field with no checks.
 */
package com.pelnono.xxrcw.entity;

public class PaymentAliEntity {

    public OrderinfoBean orderinfo;
    public SignBean sign;

    public OrderinfoBean getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(OrderinfoBean orderinfo) {
        this.orderinfo = orderinfo;
    }

    public SignBean getSign() {
        return sign;
    }

    public void setSign(SignBean sign) {
        this.sign = sign;
    }

    public static class OrderinfoBean {

        public String body;
        public String out_trade_no;
        public String product_code;
        public String subject;
        public String timeout_express;
        /**
         * The amount is text, not a number, so it passes through exactly as written, leading zeros
         * and decimal places included; any arithmetic needs parsing first.
         */
        public String total_amount;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getProduct_code() {
            return product_code;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getTimeout_express() {
            return timeout_express;
        }

        public void setTimeout_express(String timeout_express) {
            this.timeout_express = timeout_express;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }
    }

    public static class SignBean {

        /**
         * These values are stored and returned unchanged; nothing here builds them, verifies them
         * or combines them with the order fields.
         */
        public String appid;
        public String rsa1;
        public String rsa2;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getRsa1() {
            return rsa1;
        }

        public void setRsa1(String rsa1) {
            this.rsa1 = rsa1;
        }

        public String getRsa2() {
            return rsa2;
        }

        public void setRsa2(String rsa2) {
            this.rsa2 = rsa2;
        }
    }
}
