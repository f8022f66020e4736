/*
 * Pairs an audio recording's duration, held as a float, with its file path.
 */
package activity.hand.com.handapplication.bean;

/**
 * 音频文件的实体类
 */
public class Recorder {

	//动画时间长度，根据它的长度来改变Item的长度
	float time;
	//文件路径
	String filePathString;

	/**
	 * This is the only constructor, so every instance must be created with both a duration and a
	 * path, although either can be replaced later through its setter.
	 */
	public Recorder(float time, String filePathString) {
		super();
		this.time = time;
		this.filePathString = filePathString;
	}

	public String getFilePathString() {
		return filePathString;
	}

	public float getTime() {
		return time;
	}

	public void setFilePathString(String filePathString) {
		this.filePathString = filePathString;
	}

	public void setTime(float time) {
		this.time = time;
	}

}
