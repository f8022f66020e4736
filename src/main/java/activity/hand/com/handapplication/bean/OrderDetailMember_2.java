/*
 * Pairs one member's identity with a list of OrderDetailFood_2 items and a separate FoodCount,
 * with no logic.
 */
package activity.hand.com.handapplication.bean;

import java.util.List;

public class OrderDetailMember_2 {
    private String Id;

    private String Name;

    private String Image;

    private int FoodCount;

    private List<OrderDetailFood_2> Foods;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImage() {
        return Image;
    }

    /**
     * FoodCount is stored on its own and not derived from Foods, so it can differ from
     * getFoods().size() unless the filler keeps them in step.
     */
    public int getFoodCount() {
        return FoodCount;
    }

    /**
     * Returns the stored list itself, so edits through it change this object; null until set.
     */
    public List<OrderDetailFood_2> getFoods() {
        return Foods;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setFoodCount(int foodCount) {
        FoodCount = foodCount;
    }

    public void setFoods(List<OrderDetailFood_2> foods) {
        Foods = foods;
    }
}
