/*
 * Shared response envelope with an int result code, a message and four spare string slots, all
 * plain fields behind getters and setters.
 */
package activity.hand.com.handapplication.bean;

import java.io.Serializable;

/**
 * Subclasses that add a datas list inherit Serializable from here. No serialVersionUID is
 * declared, so the JVM's default computed one applies.
 */
public class BaseResult implements Serializable {
    /**
     * Primitive, so it reads 0 until set, while the String fields read null.
     */
    private int resultCode;

    private String resultMessage;

    private String resultDate1;

    private String resultDate2;

    private String resultDate3;

    private String resultDate4;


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

}
