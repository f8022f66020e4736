/*
 * Carries one merchant-detail reply with four separate lists beside the shared code, message and
 * four text slots. The lists hold ViewBusinessLeavMessage rows, ViewBusinessServiceInfo rows,
 * ViewBusinessCommodityInfo rows and Recommend rows. Every field has a plain getter and setter,
 * and nothing links the lists or checks them.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

/**
         * 商家详情bean
         */

        public class ShopDetailsBean {

            /**
             * Reads 0, and the Strings read null, until set, which is the same default state as
             * the other reply beans.
             */
            private int resultCode;
            private String resultMessage;
            private String resultDate1;
            private String resultDate2;
            private String resultDate3;
            private String resultDate4;
            /**
             * Each of the four lists is independent: their sizes and order need not match, and any
             * one of them may be null while the others are filled. The getters hand back the
             * stored list itself rather than a copy, so edits through them change this reply.
             */
            private List<ViewBusinessLeavMessage> datas1;
            private List<ViewBusinessServiceInfo> datas2;
            /**
             * Uses the same ViewBusinessCommodityInfo type that ViewBusinessCommodityInfos wraps,
             * so each row read here carries an id, a name, two image strings and a double price.
             */
            private List<ViewBusinessCommodityInfo> datas3;
            private List<Recommend> datas4;



            public int getResultCode() {
                return resultCode;
            }

            public void setResultCode(int resultCode) {
                this.resultCode = resultCode;
            }

            public String getResultMessage() {
                return resultMessage;
            }

            public void setResultMessage(String resultMessage) {
                this.resultMessage = resultMessage;
            }

            public String getResultDate1() {
                return resultDate1;
            }

            public void setResultDate1(String resultDate1) {
                this.resultDate1 = resultDate1;
            }

            public String getResultDate2() {
                return resultDate2;
            }

            public void setResultDate2(String resultDate2) {
                this.resultDate2 = resultDate2;
            }

            public String getResultDate3() {
                return resultDate3;
            }

            public void setResultDate3(String resultDate3) {
                this.resultDate3 = resultDate3;
            }

            public String getResultDate4() {
                return resultDate4;
            }

            public void setResultDate4(String resultDate4) {
                this.resultDate4 = resultDate4;
            }

            public List<ViewBusinessLeavMessage> getDatas1() {
                return datas1;
            }

            public void setDatas1(List<ViewBusinessLeavMessage> datas1) {
                this.datas1 = datas1;
            }

            public List<ViewBusinessServiceInfo> getDatas2() {
                return datas2;
            }

            public void setDatas2(List<ViewBusinessServiceInfo> datas2) {
                this.datas2 = datas2;
            }

            public List<ViewBusinessCommodityInfo> getDatas3() {
                return datas3;
            }

            public void setDatas3(List<ViewBusinessCommodityInfo> datas3) {
                this.datas3 = datas3;
            }

            public List<Recommend> getDatas4() {
                return datas4;
            }

            public void setDatas4(List<Recommend> datas4) {
                this.datas4 = datas4;
            }
        }
