/*
 * Wraps a recommendation response: a result code, a message, three extra string slots and a list
 * of Recommend items. Unlike the other result wrappers in this package, it has no resultDate4
 * field.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class RecommendBean {
	private int resultCode;
	private String resultMessage;
	private String resultDate1;
	private String resultDate2;
	private String resultDate3;
	/**
	 * The list is returned exactly as stored, so callers share it with this object, and it is null
	 * until setDatas runs.
	 */
	private List<Recommend> datas;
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
	public List<Recommend> getDatas() {
		return datas;
	}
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
	public void setDatas(List<Recommend> datas) {
		this.datas = datas;
	}
	
	
}
