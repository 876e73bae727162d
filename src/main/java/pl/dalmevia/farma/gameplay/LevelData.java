/*
 * Holds one level's row from the level store as plain public fields, with no checks of its own.
 * levelStatus takes one of the three STATUS_ values, and the tests compare a LevelData with its
 * table row field by field in constructor order.
 */
package pl.dalmevia.farma.gameplay;

/**
 * One level's row. The 10-int constructor takes levelTable's columns in order.
 */
public class LevelData {

    /**
     * These are the values levelStatus holds; the store's findCurrentLevel looks for levels at
     * STATUS_ACTIVE.
     */
    public static final int STATUS_LOCKED = 0;
    public static final int STATUS_COMPLETED = 1;
    public static final int STATUS_ACTIVE = 2;

    public int levelNumber;
    public int neededBuilding;
    public int costTomatoes;
    public int mainVegetable;
    public int maxVegetables;
    public int neededMainVegetables;
    public int rockRandom;
    public int backgroundType;
    public int tableType;
    public int levelStatus;

    public LevelData() {
    }

    public LevelData(int levelNumber, int neededBuilding, int costTomatoes, int mainVegetable, int maxVegetables,
                     int neededMainVegetables, int rockRandom, int backgroundType, int tableType, int levelStatus) {
        this.levelNumber = levelNumber;
        this.neededBuilding = neededBuilding;
        this.costTomatoes = costTomatoes;
        this.mainVegetable = mainVegetable;
        this.maxVegetables = maxVegetables;
        this.neededMainVegetables = neededMainVegetables;
        this.rockRandom = rockRandom;
        this.backgroundType = backgroundType;
        this.tableType = tableType;
        this.levelStatus = levelStatus;
    }
}
