/*
 * Holds five separate int counts, Levle1 through Levle5, each with its own getter and setter and
 * no logic between them.
 */
package activity.hand.com.handapplication.bean;

public class JuniorCountRST {
    /**
     * Each count reads 0 until set, and no total is kept: with values 2, 0, 1, 0 and 3, a caller
     * summing them gets 6.
     */
    private int Levle1;
    private int Levle2;
    private int Levle3;
    private int Levle4;
    private int Levle5;

    public int getLevle1() {
        return this.Levle1;
    }

    public int getLevle2() {
        return this.Levle2;
    }

    public int getLevle3() {
        return this.Levle3;
    }

    public int getLevle4() {
        return this.Levle4;
    }

    public int getLevle5() {
        return this.Levle5;
    }

    public void setLevle1(int levle1) {
        this.Levle1 = levle1;
    }

    public void setLevle2(int levle2) {
        this.Levle2 = levle2;
    }

    public void setLevle3(int levle3) {
        this.Levle3 = levle3;
    }

    public void setLevle4(int levle4) {
        this.Levle4 = levle4;
    }

    public void setLevle5(int levle5) {
        this.Levle5 = levle5;
    }
}
