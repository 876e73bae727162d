/*
 * Keeps per-level settings in an SQLite table seeded from the in-code levelTable, and reads and
 * writes them as LevelData objects. onCreate makes the table and inserts one row per levelTable
 * row; onUpgrade refreshes chosen columns from levelTable and leaves the stored status alone.
 * loadLevel, findCurrentLevel and getAllLevels map cursor columns by position, so their order must
 * match the table's column order, which follows the key constants. saveLevel replaces a whole row
 * by level number, while updateBuilding and updateLevelLimits rewrite only a few columns from
 * levelTable.
 */
package pl.dalmevia.farma.gameplay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LevelDatabase extends SQLiteOpenHelper {

    /**
     * Raising this makes the helper call onUpgrade with the stored version as oldVersion; a
     * version that matches no case there gets no changes.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "farma";
    private static final String TABLE_LEVELS = "leveldescriptor";

    // Level table columns names
    private static final String KEY_LVPOLA_ID = "Level_Number";
    private static final String KEY_LVBUILDING = "Needed_Building";
    private static final String KEY_LVCOST = "Cost_Tomatos";
    private static final String KEY_LVVEGETABLE = "Main_Vegetable";
    private static final String KEY_LVMAXVEGETABLE = "Max_Vegetables";
    private static final String KEY_LVNEEDEDVEGETABLE = "Needed_Main_Vegetables";
    private static final String KEY_LVSTATUS = "Level_Status";
    private static final String KEY_LVROCKRANDOM = "Rock_Random";
    private static final String KEY_LVTABLETYPE = "Table_Type";
    private static final String KEY_LVBGTYPE = "Background_Type";

    //level parameters: levelId,needed_building,cost_tomatoes,main_vegetable,max_veget,needed_veget,rocks_random,bgtype,tabletype,level_status
    public int[][] levelTable =
            {
                    {1, 0, 10, 1, 3, 10, 40, 1, 1, 2},
                    {2, 0, 10, 2, 3, 25, 40, 1, 1, 0},
                    {3, 1, 10, 3, 3, 10, 40, 1, 2, 0},
                    {4, 1, 10, 4, 4, 30, 40, 1, 1, 0},
                    {5, 3, 15, 2, 4, 40, 40, 1, 5, 0},
                    {6, 3, 15, 3, 4, 50, 40, 1, 6, 0},
                    {7, 3, 15, 4, 4, 50, 39, 2, 3, 0},
                    {8, 3, 15, 1, 4, 60, 39, 2, 1, 0},
                    {9, 8, 20, 5, 5, 60, 39, 2, 4, 0},
                    {10, 8, 20, 4, 5, 70, 39, 2, 4, 0},
                    {11, 8, 20, 2, 5, 80, 39, 2, 4, 0},
                    {12, 8, 20, 3, 5, 90, 39, 2, 4, 0},
                    {13, 10, 25, 5, 5, 90, 38, 3, 6, 0},
                    {14, 10, 25, 4, 5, 100, 38, 3, 6, 0},
                    {15, 10, 25, 2, 5, 100, 38, 3, 6, 0},
                    {16, 10, 25, 6, 6, 110, 38, 3, 6, 0},
                    {17, 2, 30, 4, 6, 110, 38, 3, 5, 0},
                    {18, 2, 30, 1, 6, 110, 38, 3, 5, 0},
                    {19, 2, 30, 6, 6, 120, 36, 4, 5, 0},
                    {20, 2, 30, 4, 6, 120, 36, 4, 5, 0},
                    {21, 4, 35, 1, 6, 120, 36, 4, 3, 0},
                    {22, 4, 35, 7, 7, 130, 36, 4, 3, 0},
                    {23, 4, 35, 2, 7, 130, 36, 4, 3, 0},
                    {24, 4, 35, 3, 7, 130, 36, 4, 3, 0},
                    {25, 9, 40, 6, 7, 130, 34, 5, 6, 0},
                    {26, 9, 40, 4, 7, 140, 34, 5, 6, 0},
                    {27, 9, 40, 5, 7, 150, 34, 5, 6, 0},
                    {28, 5, 50, 7, 7, 175, 34, 5, 3, 0},
                    {29, 5, 50, 2, 7, 200, 34, 5, 4, 0},
                    {30, 5, 50, 3, 7, 180, 34, 5, 5, 0},
                    {31, 6, 75, 7, 7, 200, 32, 5, 1, 0},
                    {32, 6, 75, 4, 7, 210, 32, 6, 6, 0},
                    {33, 6, 75, 5, 7, 220, 32, 6, 3, 0},
                    {34, 7, 100, 7, 7, 220, 30, 6, 1, 0},
                    {35, 7, 100, 6, 7, 230, 30, 6, 1, 0},
                    {36, 7, 100, 7, 7, 250, 30, 6, 1, 0},
    };


    /**
     * Only records the name and version; the database is opened, and onCreate or onUpgrade run, on
     * the first getReadableDatabase or getWritableDatabase call.
     */
    public LevelDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Reads the one row whose Level_Number equals levelid and copies its ten columns, parsed from
     * text, into a new LevelData; the projection lists the columns in the same order the fields
     * are filled.
     */
    public LevelData loadLevel(int levelid) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.query(TABLE_LEVELS, new String[]{KEY_LVPOLA_ID, KEY_LVBUILDING, KEY_LVCOST, KEY_LVVEGETABLE, KEY_LVMAXVEGETABLE, KEY_LVNEEDEDVEGETABLE, KEY_LVSTATUS, KEY_LVROCKRANDOM, KEY_LVTABLETYPE, KEY_LVBGTYPE}, KEY_LVPOLA_ID + "=?",
                new String[]{String.valueOf(levelid)}, null, null, null, null);
        if (c != null)
            c.moveToFirst();

        LevelData l = new LevelData();

        l.levelNumber = Integer.parseInt(c.getString(0));
        l.neededBuilding = Integer.parseInt(c.getString(1));
        l.costTomatoes = Integer.parseInt(c.getString(2));
        l.mainVegetable = Integer.parseInt(c.getString(3));
        l.maxVegetables = Integer.parseInt(c.getString(4));
        l.neededMainVegetables = Integer.parseInt(c.getString(5));
        l.levelStatus = Integer.parseInt(c.getString(6));
        l.rockRandom = Integer.parseInt(c.getString(7));
        l.tableType = Integer.parseInt(c.getString(8));
        l.backgroundType = Integer.parseInt(c.getString(9));
        c.close();

        return l;
    }

    /**
     * Scans every row in table order and keeps the number of the last row whose status is
     * STATUS_ACTIVE, so if several are active the later one wins. Example: with levels 1 to 3 and
     * only level 2 active, it returns 2.
     */
    public int findCurrentLevel() {
        int level = -1;
        String selectQuery = "SELECT  * FROM " + TABLE_LEVELS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty result, which skips the loop and returns -1; -1 is
        // also returned when no row is active.
        if (c.moveToFirst()) {
            do {
                LevelData loaded = new LevelData();

                loaded.levelNumber = Integer.parseInt(c.getString(0));
                loaded.neededBuilding = Integer.parseInt(c.getString(1));
                loaded.costTomatoes = Integer.parseInt(c.getString(2));
                loaded.mainVegetable = Integer.parseInt(c.getString(3));
                loaded.maxVegetables = Integer.parseInt(c.getString(4));
                loaded.neededMainVegetables = Integer.parseInt(c.getString(5));
                loaded.levelStatus = Integer.parseInt(c.getString(6));
                loaded.rockRandom = Integer.parseInt(c.getString(7));
                loaded.tableType = Integer.parseInt(c.getString(8));
                loaded.backgroundType = Integer.parseInt(c.getString(9));

                if (loaded.levelStatus == LevelData.STATUS_ACTIVE) {
                    level = loaded.levelNumber;
                }
            } while (c.moveToNext());
        }
        c.close();
        return level;
    }

    /**
     * Passes columns 0 to 9 of each levelTable row to the LevelData constructor in array order. It
     * takes the db argument because it runs inside onCreate, while the helper is still opening the
     * database.
     */
    public void insertDefaultLevels(SQLiteDatabase db) {
        Log.v("Initialize Database", "IS INITIALIZED: " + levelTable.length);
        for (int i = 0; i < levelTable.length; ++i) {
            LevelData level = new LevelData(levelTable[i][0], levelTable[i][1], levelTable[i][2], levelTable[i][3], levelTable[i][4], levelTable[i][5], levelTable[i][6], levelTable[i][7], levelTable[i][8], levelTable[i][9]);
            insertLevel(level, db);
        }
    }

    /**
     * row is an index into levelTable (0 for level 1), not a level number; the row's own
     * first column selects the database row. Only max, needed and table type are rewritten, so
     * status, cost and the rest keep their stored values. Returns the rows changed, which is 0 if
     * the level is absent.
     */
    public int updateLevelLimits(int row, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(KEY_LVMAXVEGETABLE, levelTable[row][4]);
        values.put(KEY_LVNEEDEDVEGETABLE, levelTable[row][5]);
        values.put(KEY_LVTABLETYPE, levelTable[row][8]);
        // Matches on the level number stored in the row itself, so the database row found does not
        // depend on row's position.
        return db.update(TABLE_LEVELS, values, KEY_LVPOLA_ID + " = ?", new String[]{String.valueOf(levelTable[row][0])});
    }

    /**
     * Only updates rows that already exist: levels missing from the database are not created, and
     * stored levels absent from levelTable keep their values.
     */
    public void updateAllLevelLimits(SQLiteDatabase db) {
        for (int i = 0; i < levelTable.length; ++i)
            updateLevelLimits(i, db);
    }

    // Unlocks the first level and locks all others
    public void resetLevelStatus() {
        Log.v("Initialize Database", "IS INITIALIZED: " + levelTable.length);
        for (int i = 0; i < levelTable.length; ++i) {
            // Loads by level number i + 1, so this expects the database to hold levels 1 to
            // levelTable.length. Each level goes through its own loadLevel and saveLevel call, so
            // only its status differs from what was stored.
            LevelData level = loadLevel(i + 1);
            if (i == 0)
                level.levelStatus = LevelData.STATUS_ACTIVE;
            else
                level.levelStatus = LevelData.STATUS_LOCKED;

            saveLevel(level);
        }
    }

    /**
     * Copies the needed-building column of every levelTable row into the matching database row and
     * leaves all other columns as stored.
     */
    public void updateAllBuildings(SQLiteDatabase db) {
        for (int i = 0; i < levelTable.length; ++i)
            updateBuilding(i, db);
    }

    /**
     * row is a levelTable index, as in updateLevelLimits. Returns the number of rows changed,
     * which is 0 when that level number is not stored.
     */
    public int updateBuilding(int row, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(KEY_LVBUILDING, levelTable[row][1]);
        return db.update(TABLE_LEVELS, values, KEY_LVPOLA_ID + " = ?", new String[]{String.valueOf(levelTable[row][0])});
    }

    /**
     * Overwrites all ten columns of the row whose Level_Number equals level.levelNumber and
     * returns the number of rows changed. A level that is not stored yet is not inserted, and the
     * result is then 0.
     */
    public int saveLevel(LevelData level) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LVPOLA_ID, level.levelNumber);
        values.put(KEY_LVBUILDING, level.neededBuilding);
        values.put(KEY_LVCOST, level.costTomatoes);
        values.put(KEY_LVVEGETABLE, level.mainVegetable);
        values.put(KEY_LVMAXVEGETABLE, level.maxVegetables);
        values.put(KEY_LVNEEDEDVEGETABLE, level.neededMainVegetables);
        values.put(KEY_LVSTATUS, level.levelStatus);
        values.put(KEY_LVROCKRANDOM, level.rockRandom);
        values.put(KEY_LVTABLETYPE, level.tableType);
        values.put(KEY_LVBGTYPE, level.backgroundType);

        // updating row
        return db.update(TABLE_LEVELS, values, KEY_LVPOLA_ID + " = ?", new String[]{String.valueOf(level.levelNumber)});
    }

    /**
     * SQLiteDatabase.insert signals a failure such as a duplicate Level_Number primary key by
     * returning -1 instead of throwing, so a duplicate leaves the existing row as it was.
     */
    void insertLevel(LevelData level, SQLiteDatabase db) {

        ContentValues values = new ContentValues();
        values.put(KEY_LVPOLA_ID, level.levelNumber); // Level ID
        values.put(KEY_LVBUILDING, level.neededBuilding);
        values.put(KEY_LVCOST, level.costTomatoes);
        values.put(KEY_LVVEGETABLE, level.mainVegetable);

        values.put(KEY_LVMAXVEGETABLE, level.maxVegetables);
        values.put(KEY_LVNEEDEDVEGETABLE, level.neededMainVegetables);
        values.put(KEY_LVSTATUS, level.levelStatus);
        values.put(KEY_LVROCKRANDOM, level.rockRandom);
        values.put(KEY_LVTABLETYPE, level.tableType);
        values.put(KEY_LVBGTYPE, level.backgroundType);

        // Inserting Row
        db.insert(TABLE_LEVELS, null, values);
    }

    /**
     * Runs only when no database file exists yet. It creates the columns in the order the readers
     * index by position, then seeds them from levelTable through the same db handle.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_LEVELS_TABLE = "CREATE TABLE " + TABLE_LEVELS + "("
                + KEY_LVPOLA_ID + " INTEGER PRIMARY KEY," + KEY_LVBUILDING + " INTEGER,"
                + KEY_LVCOST + " INTEGER," + KEY_LVVEGETABLE + " INTEGER," + KEY_LVMAXVEGETABLE
                + " INTEGER  INTEGER," + KEY_LVNEEDEDVEGETABLE + " INTEGER," + KEY_LVSTATUS + " INTEGER,"
                + KEY_LVROCKRANDOM + " INTEGER," + KEY_LVTABLETYPE + " INTEGER,"
                + KEY_LVBGTYPE + ")";

        db.execSQL(CREATE_LEVELS_TABLE);

        insertDefaultLevels(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cases have no break, so an older version runs every later step: from 1, both
        // buildings and limits are refreshed; from 2 or 3, only limits; any other value changes
        // nothing. newVersion is not read.
        switch (oldVersion) {
            case 1:
                updateAllBuildings(db);
            case 2:
            case 3:
                updateAllLevelLimits(db);
            default:
                return;
        }
    }


    /**
     * Returns every stored level in cursor order, mapped by column position as in
     * findCurrentLevel; an empty table gives an empty list.
     */
    public List<LevelData> getAllLevels() {
        List<LevelData> levelList = new ArrayList<LevelData>();
        String selectQuery = "SELECT  * FROM " + TABLE_LEVELS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                LevelData loaded = new LevelData();

                loaded.levelNumber = Integer.parseInt(c.getString(0));
                loaded.neededBuilding = Integer.parseInt(c.getString(1));
                loaded.costTomatoes = Integer.parseInt(c.getString(2));
                loaded.mainVegetable = Integer.parseInt(c.getString(3));
                loaded.maxVegetables = Integer.parseInt(c.getString(4));
                loaded.neededMainVegetables = Integer.parseInt(c.getString(5));
                loaded.levelStatus = Integer.parseInt(c.getString(6));
                loaded.rockRandom = Integer.parseInt(c.getString(7));
                loaded.tableType = Integer.parseInt(c.getString(8));
                loaded.backgroundType = Integer.parseInt(c.getString(9));

                levelList.add(loaded);
            } while (c.moveToNext());
        }
        c.close();
        return levelList;
    }
}
