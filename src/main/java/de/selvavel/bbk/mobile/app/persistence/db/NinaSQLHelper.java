/*
 * Provides the app's SQLite database holding the gemeinden, channel and polygone tables.
 * Constructing the helper first makes sure a file named ninav2 exists, by copying the bundled
 * asset and then deleting the database nina. The open helper's create and upgrade callbacks do
 * nothing, so the schema comes from that copied file or from createDb. createDb builds the three
 * tables and fills them from JSON: polygons from an asset, channels from FileManager and gemeinden
 * from gemeinden.json, logging progress every 50 rows.
 */
package de.selvavel.bbk.mobile.app.persistence.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.util.JSONUtil;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NinaSQLHelper extends SQLiteOpenHelper {

    /**
     * Used by createDb for asset access; the static copy methods take their own context instead.
     */
    private final Context context;

    public NinaSQLHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        // Runs before any getWritableDatabase call, so SQLiteOpenHelper opens the copied file
        // rather than creating an empty one.
        copyDatabaseIfNotExist(context);
    }

    private static final String TAG = NinaSQLHelper.class.getSimpleName();
    /**
     * Passed to SQLiteOpenHelper; because onUpgrade is empty, raising it changes the stored
     * version without migrating any data.
     */
    private static final int DB_VERSION = 3;

    /**
     * The database deleted only after the new one has been copied successfully.
     */
    private static final String DB_NAME_OLD = "nina";
    public static final String DB_NAME = "ninav2";

    public static final String GEMEINDE_TABLE_NAME = "gemeinden";
    private static final String CHANNEL_TABLE_NAME = "channel";
    private static final String POLYGONE_TABLE_NAME = "polygone";


    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_LANDKREISE = "landkreis";
    private static final String COLUMN_GEMEINDESCHLUESSEL = "gemeindeschluessel";
    private static final String COLUMN_POPULATION = "population";
    private static final String COLUMN_LAT_1 = "bBoxLat1";
    private static final String COLUMN_LON_1 = "bBoxLon1";
    private static final String COLUMN_LAT_2 = "bBoxLat2";
    private static final String COLUMN_LON_2 = "bBoxLon2";
    private static final String COLUMN_KREISFREI = "kreisfrei";
    private static final String COLUMN_POLYGONE = "polygone";

    private static final String CREATE_POLYGONE = "CREATE TABLE " + POLYGONE_TABLE_NAME + " ("
            + COLUMN_GEMEINDESCHLUESSEL + " TEXT primary key,"
            + COLUMN_POLYGONE + " TEXT NOT NULL);";

    private static final String CREATE_CHANNEL = "CREATE TABLE " + CHANNEL_TABLE_NAME + " ("
            + COLUMN_GEMEINDESCHLUESSEL + " text primary key,"
            + COLUMN_NAME + " text not null,"
            + COLUMN_KREISFREI + " integer default 0,"
            + COLUMN_LAT_1 + " real not null,"
            + COLUMN_LON_1 + " real not null,"
            + COLUMN_LAT_2 + " real not null,"
            + COLUMN_LON_2 + " real not null);";

    private static final String CREATE_GEMEINDEN =
            "create table " + GEMEINDE_TABLE_NAME + "( "
                    + COLUMN_ID + " integer primary key autoincrement, "
                    + COLUMN_NAME + " text not null,"
                    + COLUMN_LANDKREISE + " text not null,"
                    + COLUMN_GEMEINDESCHLUESSEL + " text not null,"
                    + COLUMN_POPULATION + " integer not null);";

    /**
     * Check if the db exist, if not it will import the db from assets
     *
     * @param context to get the database paths or delete db
     */
    public static void copyDatabaseIfNotExist(Context context) {
        // When ninav2 already exists nothing happens, so the asset is copied only while the file
        // is absent.
        if (!checkDbExist(context)) {
            try {
                copyDataBase(context);
                context.deleteDatabase(DB_NAME_OLD);
            } catch (IOException e) {
                e.printStackTrace();
                // The IOException becomes unchecked, so constructing the helper fails; any partial
                // file is already removed, so the next attempt copies again.
                throw new RuntimeException("Over and out");
            }
        }
    }

    private static void copyDataBase(Context context) throws IOException {

        // The asset named database is the prebuilt SQLite file; it is opened before the try, so a
        // missing asset throws before any output file is created.
        InputStream inputStream = context.getAssets().open("database");

        File outFile = context.getDatabasePath(DB_NAME);
        OutputStream outputStream = null;
        boolean copied = false;
        try {
            // mkdirs on a path inside the databases directory also creates that directory, which
            // createNewFile below needs; it additionally leaves a directory named tmp there.
            File file = context.getDatabasePath("tmp");
            file.mkdirs();
            outFile.createNewFile();

            Log.v(TAG, "copy to: " + outFile.getAbsolutePath());

            outputStream = new FileOutputStream(outFile);

            byte[] buffer = new byte[1024];
            int bytesRead;
            // read returns -1 at end of stream, ending the loop; with a non-empty buffer it does
            // not return 0 before then.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
            outputStream.close();
            // Set only after the flush and close succeed, so any failure earlier leaves copied
            // false.
            copied = true;
        } finally {
            IOUtils.closeQuietly(outputStream);
            IOUtils.closeQuietly(inputStream);
            // Removing a partial file makes checkDbExist return false next time, so the copy is
            // retried instead of a truncated database being opened.
            if (!copied) {
                outFile.delete();
            }
        }
        Log.i(TAG, "copy db successful");
    }

    private static boolean checkDbExist(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        // Only the presence of the file is checked, not its content or version.
        return file.exists();
    }

    /**
     * Empty because the tables come from the copied asset or from createDb.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    /**
     * No migration runs here; SQLiteOpenHelper still records DB_VERSION as the new version once
     * this returns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int version, int version1) {
    }

    /**
     * The CREATE statements have no IF NOT EXISTS, so the tables must not exist yet or execSQL
     * throws; the database is closed at the end.
     */
    @DebugLog
    public void createDb(FileManager fileManager) throws IOException, JSONException {
        Log.e(TAG, "createDb()");
        SQLiteDatabase db = this.getWritableDatabase();

        //create Tables
        db.execSQL(CREATE_GEMEINDEN);
        // Indexes on gemeindeschluessel and name speed up gemeinden lookups by key or by name.
        db.execSQL("CREATE INDEX schluessel ON " + GEMEINDE_TABLE_NAME + " (" + COLUMN_GEMEINDESCHLUESSEL + ");");
        db.execSQL("CREATE INDEX name ON " + GEMEINDE_TABLE_NAME + " (" + COLUMN_NAME + ");");
        db.execSQL(CREATE_POLYGONE);
        db.execSQL(CREATE_CHANNEL);

        ContentValues contentValues;


        //get polygones
        Cursor cursor = db.rawQuery("select count(*) from " + POLYGONE_TABLE_NAME, null);
        // count(*) always yields exactly one row, so moveToFirst and getInt(0) need no check.
        cursor.moveToFirst();
        int polygonCount = cursor.getInt(0);
        cursor.close();
        //import polygon json to DB
        if (polygonCount == 0) {
            //read the json to a JSONObject
            String mappingString = JSONUtil.loadJSONFromAsset("polygon_mapping", context.getAssets());
            // Each mapping key becomes the primary key and its string value the polygon text; a
            // JSONException stops the rest of the polygon import but keeps rows already inserted.
            try {
                JSONObject jsonObject = new JSONObject(mappingString);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String polygonString = jsonObject.getString(key);
                    contentValues = new ContentValues();
                    contentValues.put(COLUMN_GEMEINDESCHLUESSEL, key);
                    contentValues.put(COLUMN_POLYGONE, polygonString);
                    db.insertOrThrow(POLYGONE_TABLE_NAME, null, contentValues);
                    // The counter starts at the queried count, zero here, so the log below fires
                    // on every 50th insert.
                    polygonCount++;

                    if (polygonCount % 50 == 0) Log.e(TAG, "insert polygon " + polygonCount);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "Finish Insert polygone");


        //import channels to DB
        cursor = db.rawQuery("select count(*) from " + CHANNEL_TABLE_NAME, null);
        cursor.moveToFirst();
        int channelCount = cursor.getInt(0);
        cursor.close();
        if (channelCount == 0) {
            JSONObject channelObject = fileManager.getChannels();
            Iterator<String> keys = channelObject.keys();
            while (keys.hasNext()) {
                String aKey = keys.next();
                // The try wraps each key, so a channel missing NAME, KREISFREIE_STADT or a corner
                // is skipped and the others still load.
                try {
                    JSONObject singleChannelObject = channelObject.getJSONObject(aKey);
                    String name = singleChannelObject.getString("NAME").trim();
                    int kreisfreistadt = singleChannelObject.getInt("KREISFREIE_STADT");
                    String lower = singleChannelObject.getString("LOWERLEFT");
                    // Corners are given as lon,lat: LOWERLEFT 8.5,50.1 yields lon1 8.5 from index
                    // 0 and lat1 50.1 from index 1; each corner needs a comma, or the indexing
                    // throws an exception this catch does not handle.
                    String[] split = lower.split(",");
                    String upper = singleChannelObject.getString("UPPERRIGHT");
                    String[] split1 = upper.split(",");
                    contentValues = new ContentValues();
                    contentValues.put(COLUMN_GEMEINDESCHLUESSEL, aKey);
                    contentValues.put(COLUMN_NAME, name);
                    contentValues.put(COLUMN_KREISFREI, kreisfreistadt);
                    // The coordinate texts go into real columns, where SQLite type affinity stores
                    // numeric text as numbers.
                    contentValues.put(COLUMN_LAT_1, split[1]);
                    contentValues.put(COLUMN_LON_1, split[0]);
                    contentValues.put(COLUMN_LAT_2, split1[1]);
                    contentValues.put(COLUMN_LON_2, split1[0]);
                    db.insertOrThrow(CHANNEL_TABLE_NAME, null, contentValues);
                    channelCount++;
                    if (channelCount % 50 == 0) Log.e(TAG, "insert channel: " + channelCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e(TAG, "Finish Insert channels");

        // The whole file is read as UTF-8, and the stream is closed in finally even if reading
        // fails.
        InputStream gemeindenStream = context.getAssets().open("gemeinden.json");
        String state;
        try {
            state = IOUtils.toString(gemeindenStream, "utf-8");
        } finally {
            gemeindenStream.close();
        }

        JSONObject jo = new JSONObject(state);

        Iterator<String> keys = jo.keys();

        // Matches a parenthesised group, capturing its content lazily and consuming one extra
        // closing parenthesis if present; for (Kreis (Nord)) the capture is Kreis (Nord.
        Pattern pattern = Pattern.compile("\\((.*?)\\)\\)?");
        int count = 0;
        while (keys.hasNext()) {
            String key = keys.next();
            Log.v(TAG, "insert: " + key);
            // The name is the key with every such group removed and trimmed, so Musterstadt (Kreis
            // A) (1200) gives Musterstadt.
            String name = key.replaceAll("\\((.*?)\\)\\)?", "").trim();
            Matcher matcher = pattern.matcher(key);
            int population = 0;
            String landkreis = null;

            // The first group is the landkreis; a key without any group leaves it null, which the
            // not null column rejects through insertOrThrow.
            if (matcher.find()) landkreis = matcher.group(1).trim();

            // The second group holds the population, so the example above gives landkreis Kreis A
            // and population 1200; without a second group the population stays 0.
            if (matcher.find()) {
                String populationText = matcher.group(1);
                if (!TextUtils.isDigitsOnly(populationText)) {
                    //non-numeric group, the population follows in the next one
                    matcher.find();
                    populationText = matcher.group(1);
                }
                population = Integer.valueOf(populationText);
            }

            // The JSON value for the key is the gemeindeschluessel; each key yields one row with
            // an autoincrement id.
            String gemeindeschluessel = jo.getString(key);
            contentValues = new ContentValues();
            contentValues.put(COLUMN_NAME, name);
            contentValues.put(COLUMN_LANDKREISE, landkreis);
            contentValues.put(COLUMN_GEMEINDESCHLUESSEL, gemeindeschluessel);
            contentValues.put(COLUMN_POPULATION, population);
            db.insertOrThrow(GEMEINDE_TABLE_NAME, null, contentValues);


            count++;
            if (count % 50 == 0) Log.e(TAG, "insert gemeinde: " + count);

        }
        Log.e(TAG, "Finish Insert Gemeinden " + count);
        // Closes the helper's shared database; a later getWritableDatabase call opens it again.
        db.close();
    }
}
