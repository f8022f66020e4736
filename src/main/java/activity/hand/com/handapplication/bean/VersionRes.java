/*
 * Holds one record with three int fields, two text fields and a boolean, each stored and returned
 * unchanged with no checks.
 */
package activity.hand.com.handapplication.bean;

/**
 * 获取版本号bean
 */
public class VersionRes {
    private int ID;
    private String ApkVName;
    private int V;
    /**
     * Kept as text exactly as received; nothing here checks its format.
     */
    private String ApkAddress;
    private int ApkType;
    /**
     * Reads false until setForce runs. Its getter is isForce, the usual boolean naming, while the
     * other getters use get.
     */
    private boolean force;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getApkVName() {
        return ApkVName;
    }

    public void setApkVName(String ApkVName) {
        this.ApkVName = ApkVName;
    }

    public int getV() {
        return V;
    }

    public void setV(int V) {
        this.V = V;
    }

    public String getApkAddress() {
        return ApkAddress;
    }

    public void setApkAddress(String ApkAddress) {
        this.ApkAddress = ApkAddress;
    }

    public int getApkType() {
        return ApkType;
    }

    public void setApkType(int ApkType) {
        this.ApkType = ApkType;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
