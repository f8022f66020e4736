/*
 * Carries a reply that holds one MemberPojo record rather than a list, beside the shared code,
 * message and four text slots. MemberPojo keeps every member field as a String and is a static
 * nested class, so it can exist without a UserEntity. Callers read getData and then the member
 * getters, and getData is null until setData runs.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

/**
 * 获取当前用户信息和注册bean
 * */
public class UserEntity implements Serializable {

    /**
     * Reads 0, and the Strings read null, until set, matching the other reply beans.
     */
    private int resultCode;
    private String resultMessage;
    private String resultDate1;
    private String resultDate2;
    private String resultDate3;
    private String resultDate4;
    /**
     * A single object rather than a list, unlike most of the other reply beans. A reply without it
     * leaves this null, so callers check it before reading member fields.
     */
    private MemberPojo data;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setResultDate1(String resultDate1) {
        this.resultDate1 = resultDate1;
    }

    public void setResultDate2(String resultDate2) {
        this.resultDate2 = resultDate2;
    }

    public void setResultDate3(String resultDate3) {
        this.resultDate3 = resultDate3;
    }

    public void setResultDate4(String resultDate4) {
        this.resultDate4 = resultDate4;
    }

    public void setData(MemberPojo data) {
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getResultDate1() {
        return resultDate1;
    }

    public String getResultDate2() {
        return resultDate2;
    }

    public String getResultDate3() {
        return resultDate3;
    }

    public String getResultDate4() {
        return resultDate4;
    }

    public MemberPojo getData() {
        return data;
    }

    /**
     * Static, so it can be created as new UserEntity.MemberPojo() and stored or serialized without
     * any enclosing UserEntity.
     */
    public static class MemberPojo implements Serializable {
        /**
         * Every member field is a String, including latitude and longitude, so any distance or map
         * code must parse them first and handle null or malformed text.
         */
        private String huanchartpwd;
        private String id;
        private String image;
        private String imagesmall;
        private String intialworld;
        private String latitude;
        private String longitude;
        private String name;
        private String people;
        private String registercity;
        /**
         * Kept as free text; nothing here restricts the allowed values.
         */
        private String sex;
        /**
         * phone and peoplephone are two separate strings; neither is filled from the other.
         */
        private String phone;
        private String peoplephone;

        public void setHuanchartpwd(String huanchartpwd) {
            this.huanchartpwd = huanchartpwd;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImagesmall(String imagesmall) {
            this.imagesmall = imagesmall;
        }

        public void setIntialworld(String intialworld) {
            this.intialworld = intialworld;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        public void setRegistercity(String registercity) {
            this.registercity = registercity;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPeoplephone(String peoplephone) {
            this.peoplephone = peoplephone;
        }

        public String getHuanchartpwd() {
            return huanchartpwd;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getImagesmall() {
            return imagesmall;
        }

        public String getIntialworld() {
            return intialworld;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getPeople() {
            return people;
        }

        public String getRegistercity() {
            return registercity;
        }

        public String getSex() {
            return sex;
        }

        public String getPhone() {
            return phone;
        }

        public String getPeoplephone() {
            return peoplephone;
        }
    }
}
