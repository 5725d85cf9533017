package com.brilazo.androidorm.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilazo.androidorm.annotation.Column;
import com.brilazo.androidorm.annotation.GeneratedValue;
import com.brilazo.androidorm.annotation.Id;
import com.brilazo.androidorm.annotation.Table;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.DatabaseUpgradeStep;
import unnamed.FacebookPeopleUpgrade;
import unnamed.ResponseTableUpgrade;
import unnamed.SportTablesUpgrade;

public class SQLiteDatabaseCreateUpgradeUtils {
    /**
     * Memo of isSqlText results keyed by Field, shared by every caller for the life of the class
     * and never cleared. A field's answer is computed once and then read back, so the map grows by
     * one entry per distinct field checked. It is raw-typed, so the stored value is cast back to
     * boolean on read.
     */
    private static Map sqlTextCache = new HashMap();


    /**
     * Holds a list of upgrade steps built from one database and version pair and runs them in
     * bulk. The step list is static, so constructing an instance registers the steps that the
     * static createAll and upgradeAll methods act on. Calling either method before any constructor
     * has run does nothing.
     */
    public static class CustomQueries {
        private SQLiteDatabase database;
        private int oldVersion, newVersion;
        private Class[] entities;
        /**
         * Shared by all instances and never cleared: every constructor call appends three more
         * steps. After two constructions createAll runs six steps, and the first three still hold
         * the first call's database and versions.
         */
        private static ArrayList<DatabaseUpgradeStep> queries = new ArrayList<DatabaseUpgradeStep>();


        /**
         * Stores its arguments only to hand them to each step it creates; the instance fields are
         * not read anywhere else in this class.
         */
        public CustomQueries(SQLiteDatabase db, int oldVersion, int newVersion, Class[] entities ) {
            this.database = db;
            this.oldVersion = oldVersion;
            this.newVersion = newVersion;
            this.entities = entities;

            // Steps are appended in this fixed order, which is the order in which createAll and
            // upgradeAll later visit them.
            queries.add( new ResponseTableUpgrade(this.database, this.oldVersion, this.newVersion, this.entities) );
            queries.add( new SportTablesUpgrade(this.database, this.oldVersion, this.newVersion, this.entities) );
            queries.add( new FacebookPeopleUpgrade(this.database, this.oldVersion, this.newVersion, this.entities) );
        }

        /**
         * Calls upgrade() on every registered step, in list order. The step method invoked here is
         * upgrade(), not restoreData().
         */
        public static void createAll() {
            for( DatabaseUpgradeStep query : queries ) {
                query.upgrade();
            }
        }

        /**
         * Calls restoreData() on every registered step, in list order. An exception thrown by one
         * step ends the loop, so the steps after it are not run.
         */
        public static void upgradeAll() {
            for( DatabaseUpgradeStep query : queries ) {
                query.restoreData();
            }
        }
    }




    /**
     * Builds the statement list that brings an existing database in line with the entity classes,
     * using only reads of the current schema. The result holds, in order: CREATE TABLE for each
     * entity with no matching table, DROP TABLE for each database table that no entity maps to,
     * and then, for each table present on both sides, a four-statement rebuild that removes
     * columns, ALTER TABLE ADD COLUMN statements, or both. A null entity or one lacking a Table
     * annotation makes the filter helpers throw. A changed type or constraint on a column that
     * still exists produces no statement.
     */
    public static String[] getUpgradeStatements(SQLiteDatabase db, Class[] entities) {

        // Names come sorted by name and exclude sqlite_sequence and android_metadata, so those two
        // tables are never put in the drop list.
        String[] existingTables = getExistingTables(db);
        for(int ti=0; ti < existingTables.length; ti++)
            new StringBuilder("DB EXISTING TABLE : ").append(existingTables[ti]);

        // Splits the entities by exact, case-sensitive table-name match. Each entity lands in
        // exactly one of the two arrays, and both keep the input order.
        Class[] tablesToCreate = filterEntitiesNotInDatabase(entities, existingTables);
        Class[] tablesToEvaluate = filterEntitiesInDatabase(entities, existingTables);
        String[] tablesToDrop = getDroppedTables(entities, existingTables);


        // Entities that getCreateTableStatements skips because they have no column fields leave no
        // CREATE here, so this array can be shorter than tablesToCreate.
        String[] upgradeStatements = getCreateTableStatements( tablesToCreate );
        upgradeStatements = Arrays.copyOf(upgradeStatements, upgradeStatements.length+tablesToDrop.length);

        // Each drop name fills the slot reserved for it at the tail. With two creates and the
        // drops a and b, the array becomes [create1, create2, DROP TABLE a;, DROP TABLE b;].
        for      (int tdi=0; tdi < tablesToDrop.length; tdi++  )
            upgradeStatements[ upgradeStatements.length - tablesToDrop.length + tdi ] = "DROP TABLE "+tablesToDrop[tdi]+";" ;

        for (int tti = 0; tti < tablesToEvaluate.length; tti++) {
            String[] columnList = getColumnNames(db, SQLiteDatabaseUtils.getTableName(tablesToEvaluate[tti]));
            Field[] fieldList = SQLiteDatabaseUtils.getColumnFields(tablesToEvaluate[tti]);

            // Entity fields whose column name already exists in the table, in field order; these
            // are the columns a rebuild keeps.
            Field[] fieldsStillInDb = filterFieldsInDatabase(columnList, fieldList);

            // The table needs work when the counts differ or when some field has no live column.
            // Example: live columns id, name, city against fields id, name, email gives counts of
            // 3 and 3, but only two fields are still in the database. So city is removed and email
            // is added. Identical name sets in a different order pass both tests, and the table is
            // left alone.
            if (fieldList.length != columnList.length || fieldList.length != fieldsStillInDb.length) {

                String[] columnsToRemove = getDroppedColumns(columnList, fieldList);

                Field[] columnsToAdd = filterFieldsNotInDatabase(columnList, fieldList);


                // Removal must come before addition. The rebuild recreates the table from the kept
                // fields only, and the ADD COLUMN statements then target the renamed result.
                // Exactly four statements are copied because getRemoveColumnStatements returns
                // create, copy, drop and rename.
                if (columnsToRemove.length != 0) {
                    String[] removePhasesInstructions = getRemoveColumnStatements(db, SQLiteDatabaseUtils.getTableName(tablesToEvaluate[tti]), fieldsStillInDb);
                    int oldLength = upgradeStatements.length;
                    upgradeStatements = Arrays.copyOf(upgradeStatements, oldLength + 4);
                    for (int af = 0; af < 4; af++)
                        upgradeStatements[oldLength + af] = removePhasesInstructions[af];
                }

                // The columns to add are checked against the live table at generation time. That
                // table still lacks them, because they were chosen for being absent.
                if (columnsToAdd.length != 0) {
                    String[] addPhasesInstructions = getAddColumnStatements(db, SQLiteDatabaseUtils.getTableName(tablesToEvaluate[tti]), columnsToAdd);
                    int oldLength = upgradeStatements.length;
                    upgradeStatements = Arrays.copyOf(upgradeStatements, oldLength + addPhasesInstructions.length);
                    for (int af = 0; af < addPhasesInstructions.length; af++)
                        upgradeStatements[oldLength + af] = addPhasesInstructions[af];
                }
            }

        }
        return upgradeStatements;
    }



    /**
     * Builds the statements run when the database is created. First comes a DELETE of all rows for
     * every entity whose Table annotation uses the DeleteThenInsert update strategy, then the CSV
     * seed inserts for those same entities. Null entries and classes without a Table annotation
     * are skipped rather than rejected. A null or empty entity array yields an empty result, yet
     * getCsvInsertStatements is still called, so a null context still throws NullPointerException.
     */
    public static String[] getOnCreateStatements(Context context, Class[] entities) {
        String[] onCreateStatements;

        Class[]  everClearClasses = new Class[0];
        String[] everClearStatements = new String[0];

        if(entities==null) SQLiteDatabaseProvider.class.getSimpleName();
        else               if(entities.length==0) SQLiteDatabaseProvider.class.getSimpleName();
        else                        for( int i=0; i<entities.length; i++ ) {
            Class currentTable = entities[i];
            if (currentTable == null) {
                SQLiteDatabaseProvider.class.getSimpleName();
                "Error in onCreate : Class at index ".concat(String.valueOf(i)).concat(" is null");
            }
            else{
                Table tabA = (Table) currentTable.getAnnotation(Table.class);
                if (tabA == null) {

                } else  {
                    String tableName = "";
                    tableName = SQLiteDatabaseUtils.getTableName(currentTable);

                    // Only DeleteThenInsert tables are collected. The class array and the
                    // statement array are grown by one together, so index k of each refers to the
                    // same entity.
                    if( tabA.updateStrategy() == Table.UpdateStrategy.DeleteThenInsert ) {
                        Class[]  extClasses = new Class[everClearClasses.length+1];
                        String[] extStatements = new String[everClearStatements.length+1];
                        for( int ts=0; ts< everClearClasses.length; ts++)
                            extClasses[ts] = everClearClasses[ts];
                        for( int ts=0; ts< everClearStatements.length; ts++)
                            extStatements[ts] = everClearStatements[ts];
                        extClasses[everClearClasses.length] = currentTable;
                        // WHERE 1=1 matches every row, so the table is emptied before its CSV rows
                        // are inserted again.
                        extStatements[everClearStatements.length] = "DELETE FROM "+tableName+" WHERE 1=1;";
                        everClearClasses = extClasses;
                        everClearStatements = extStatements;
                    }
                }
            }
        }
        // Only the collected classes are seeded. Entities with another update strategy get no CSV
        // inserts here, even if an asset file exists for them.
        String[] insertCsvInstructions = getCsvInsertStatements(context, everClearClasses);

        // All DELETE statements come before all INSERT statements. With two tables a and b the
        // order is: delete a, delete b, inserts for a, inserts for b.
        onCreateStatements = new String[ everClearStatements.length + insertCsvInstructions.length ];
        for(int s=0; s< everClearStatements.length; s++)
            onCreateStatements[s] = everClearStatements[s];
        for(int s=0; s< insertCsvInstructions.length; s++)
            onCreateStatements[everClearStatements.length + s] = insertCsvInstructions[s];
        return onCreateStatements;
    }




    /**
     * Returns one CREATE TABLE statement per usable entity, in input order. An entry is silently
     * skipped when its class is null, lacks a Table annotation, or
     * SQLiteDatabaseUtils.getColumnFields returns null or an empty array for it. A null or empty
     * input gives an empty array. Field-level problems still throw from buildCreateTableSql.
     */
    public static String[] getCreateTableStatements(Class[] entities) {

        String[] definedEntities = new String[0];

        if(entities==null) SQLiteDatabaseProvider.class.getSimpleName();
        else               if(entities.length==0) SQLiteDatabaseProvider.class.getSimpleName();
        else               for( int i=0; i<entities.length; i++ ) {
            Class currentTable = entities[i];
            if (currentTable == null) {
                SQLiteDatabaseProvider.class.getSimpleName();
                "Error in onCreate : Class at index ".concat(String.valueOf(i)).concat(" is null");
            }
            else{
                Table tabA = (Table) currentTable.getAnnotation(Table.class);
                if (tabA == null) {
                    SQLiteDatabaseProvider.class.getSimpleName();
                    "Error in onCreate : Class at index ".concat(String.valueOf(i)).concat(" (")
                            .concat(currentTable.getSimpleName()).concat(") does not have Table annotation.");
                }
                else  {
                    String tableName = "";
                    tableName = SQLiteDatabaseUtils.getTableName(currentTable);
                    Field[] columns = SQLiteDatabaseUtils.getColumnFields(currentTable);
                    if( columns == null ) {
                        SQLiteDatabaseProvider.class.getSimpleName();
                        "Error in onCreate : Class at index ".concat(String.valueOf(i)).concat(" (")
                                .concat(currentTable.getSimpleName()).concat(") has a list of SQL fields which is null.");
                    }
                    else if ( columns.length == 0 ) {
                        SQLiteDatabaseProvider.class.getSimpleName();
                        "onCreate : Nothing to do for Class at index ".concat(String.valueOf(i))
                                .concat(" (").concat(currentTable.getSimpleName())
                                .concat("). List of SQL fields has a size of 0.");
                    }
                    else{
                        // The array grows by one per accepted entity, so its length equals the
                        // number of tables actually defined.
                        definedEntities = Arrays.copyOf(definedEntities, definedEntities.length + 1);
                        definedEntities[definedEntities.length - 1] = buildCreateTableSql(tableName, columns);
                    }
                }
            }
        }


        for(int i=0; i< definedEntities.length; i++) {
            SQLiteDatabaseCreateUpgradeUtils.class.getSimpleName();
            String.format("%s\n\n\n", definedEntities[i]);
        }

        return definedEntities;
    }



    /**
     * Reads the asset androidorm/<table name>.csv for each class and turns its rows into INSERT
     * INTO ... SELECT ... UNION SELECT statements of at most 500 rows each. The first line is a
     * header of column names separated by semicolons, and later lines are data rows. A table with
     * no asset, with an unreadable asset, or with only a header contributes nothing. Statements
     * are appended table by table, in the order of tableList.
     */
    public static String[] getCsvInsertStatements(Context context, Class[] tableList) {
        SQLiteDatabaseCreateUpgradeUtils.class.getSimpleName();
        // The argument checks run before the empty-list shortcut, so a null context throws even
        // when there is nothing to insert.
        if (context == null)
            throw new NullPointerException("context is null");

        if(tableList==null)
            throw new NullPointerException("tableList is null");

        if( tableList.length == 0 )
            return new String[0];

        AssetManager assets = context.getAssets();

        String[] insertStatements = new String[0];

        for(int i = 0; i< tableList.length; i++) {
            Class currentTable = tableList[i];
            // Unlike the other builders, a null class or a class without a Table annotation aborts
            // the whole call with an exception.
            if (currentTable == null) {
                throw new NullPointerException("tableList[" + i + "] is null.");
            } else {
                Table tabA = (Table) currentTable.getAnnotation(Table.class);

                if (tabA == null) {
                    throw new IllegalArgumentException("Entity at index " + i + " has no Table annotation.");
                } else {
                    String tableName = "";
                    tableName = SQLiteDatabaseUtils.getTableName(currentTable);

                    InputStream csvInputStream = null;
                    try {
                        // A missing asset raises IOException, which is caught below, and the loop
                        // moves on to the next table.
                        csvInputStream = assets.open("androidorm/" + tableName + ".csv");




                        InputStreamReader csvInputReader = new InputStreamReader(csvInputStream);


                        BufferedReader csvLineReader = new BufferedReader(csvInputReader);


                        // rLine counts every physical line read, header included. It drives both
                        // header detection and chunk boundaries.
                        String currentLine = csvLineReader.readLine();
                        int rLine = 0;
                        // indicesList, columnListForInsert and columnFieldList grow together, one
                        // entry per kept header column: its CSV position, its column name and its
                        // entity field.
                        int[] indicesList = new int[0];
                        String[] columnList=new String[0];
                        String[] columnListForInsert=new String[0];
                        Field[]  columnFieldList=new Field[0];

                        // upToValues holds the shared prefix that starts every chunk, for example
                        // INSERT INTO city (id,name) .
                        StringBuffer upToValues = new StringBuffer();

                        // insertContent collects finished chunk strings, and insertBuffer is the
                        // chunk being built. linePartIndex is the index of the current chunk and
                        // stays -1 until the first data line.
                        String[] insertContent = null;
                        StringBuffer insertBuffer = null;
                        int linePartIndex = -1;


                        while (currentLine != null) {

                            if( rLine == 0 ) {
                                // Header line; columns whose name starts with '#' are skipped
                                columnList = currentLine.split(";");
                                upToValues.setLength(0);
                                upToValues.append("INSERT INTO ").append(tableName).append(" (");
                                for(int i1 = 0; i1< columnList.length; i1++)
                                    if( !columnList[i1].startsWith("#")) {
                                        indicesList = Arrays.copyOf(indicesList, indicesList.length + 1);
                                        indicesList[indicesList.length - 1] = i1;

                                        columnListForInsert = Arrays.copyOf(columnListForInsert, columnListForInsert.length + 1);
                                        columnListForInsert[columnListForInsert.length - 1] = columnList[i1];

                                        columnFieldList = Arrays.copyOf(columnFieldList, columnFieldList.length+1);
                                        // The entity field is looked up by the header text, so
                                        // each kept header name has to match a column name of the
                                        // entity.
                                        columnFieldList[columnFieldList.length-1] = SQLiteDatabaseUtils.getFieldByColumn(currentTable, columnList[i1]);
                                        SQLiteDatabaseCreateUpgradeUtils.class.getSimpleName();
                                        String.format("columnFields[columnFields.length-1] is %snull",
                                                columnFieldList[columnFieldList.length-1] == null ? "" : "not ");
                                        if(columnFieldList[columnFieldList.length-1]==null) {
                                            SQLiteDatabaseCreateUpgradeUtils.class.getSimpleName();
                                            "Field for column name ".concat(columnList[i1]).concat("is null.");
                                        }
                                        upToValues.append(columnList[i1]).append(",");
                                    }

                                // Removes the comma left after the last kept column, so INSERT
                                // INTO city (id,name, becomes INSERT INTO city (id,name) .
                                upToValues.delete( upToValues.length()-1, upToValues.length() );
                                upToValues.append(") ");


                            } else {
                                // Data rows are grouped into one INSERT ... SELECT ... UNION SELECT statement per 500 rows
                                if ( (rLine-1) % 500 == 0 )
                                {

                                    // A new chunk begins at CSV data rows 1, 501, 1001 and so on,
                                    // and the previous chunk, if any, is stored first. With 1200
                                    // data lines this yields three statements of 500, 500 and 200
                                    // lines. The count is of lines read, not of accepted rows.
                                    if(linePartIndex!=-1) {
                                        insertContent[linePartIndex] = insertBuffer.toString();
                                        insertBuffer.setLength(0);
                                    }

                                    linePartIndex++;
                                    // insertContent is replaced by a copy that is one slot longer.
                                    // The new last slot stays null until its chunk is stored at
                                    // the next boundary or after the loop.
                                    String[] saveInsertContent = new String[linePartIndex + 1];
                                    for(int si=0; si<linePartIndex; si++)
                                        saveInsertContent[si] = insertContent[si];
                                    saveInsertContent[linePartIndex] = null;
                                    insertBuffer = new StringBuffer();
                                    insertBuffer.append(upToValues);
                                    insertContent = saveInsertContent;
                                }
                                // The -1 limit keeps trailing empty fields, so 1;; gives three
                                // values. A row is used only when its value count equals the
                                // header's column count, '#' columns included; any other row is
                                // dropped without error.
                                String[] currentLineTable = currentLine.split(";", -1);
                                if( currentLineTable.length == columnList.length )
                                {



                                    // The buffer has the same length as the prefix only before the
                                    // chunk's first accepted row. That row therefore starts with
                                    // SELECT, and later rows are joined with UNION SELECT.
                                    if ( insertBuffer.length() != upToValues.length() )
                                    {
                                        insertBuffer.append( " UNION SELECT " );
                                    }
                                    else
                                    {
                                        insertBuffer.append("SELECT ");
                                    }

                                    // Only kept columns are emitted. Each is read through
                                    // indicesList from its original CSV position and aliased with
                                    // AS to its column name.
                                    for( int ii=0; ii<indicesList.length; ii++) {



                                        // An empty value becomes SQL NULL only when
                                        // SQLiteDatabaseUtils.isNullable reports the field
                                        // nullable. Otherwise it goes through the text or literal
                                        // branch below, so an empty text value becomes ''.
                                        if( currentLineTable[indicesList[ii]].equals("") &&
                                                SQLiteDatabaseUtils.isNullable( columnFieldList[ii] ) ) {
                                            insertBuffer.append("NULL AS ").append(columnListForInsert[ii]);
                                        } else {
                                            // Text-mapped fields are quoted and any embedded
                                            // single quote is doubled: O'Neil becomes 'O''Neil' AS
                                            // name.
                                            if( isSqlText(columnFieldList[ii]) ) {
                                                insertBuffer.append("'")
                                                        .append(currentLineTable[indicesList[ii]].replace("'", "''"))
                                                        .append("' AS ").append(columnListForInsert[ii]);
                                            } else {
                                                // Other values are copied exactly as written. A
                                                // numeric cell 42 becomes 42 AS id, so the cell must
                                                // already be a valid SQL literal.
                                                insertBuffer.append(currentLineTable[indicesList[ii]])
                                                        .append(" AS ").append(columnListForInsert[ii]);
                                            }


                                        }
                                        insertBuffer.append(", ");
                                    }
                                    // Drops the trailing comma and space left after the row's last
                                    // column.
                                    insertBuffer.delete( insertBuffer.length()-2, insertBuffer.length() );
                                }
                            }
                            rLine++;
                            currentLine = csvLineReader.readLine();
                        }
                        // Stores the last, still open chunk. All of this table's chunks are
                        // appended to the result only after the whole file has been read, so an
                        // IOException partway through discards that table's rows entirely.
                        if (linePartIndex != -1) {
                            insertContent[linePartIndex] = insertBuffer.toString();

                            String[] nvInsert = Arrays.copyOf( insertStatements, insertStatements.length+insertContent.length );
                            for(int seg=0; seg<insertContent.length; seg++)
                                nvInsert[insertStatements.length+seg] = insertContent[seg];
                            insertStatements = nvInsert;
                        }

                    } catch (IOException e) {
                        SQLiteDatabaseCreateUpgradeUtils.class.getSimpleName();
                        "No csv found for ".concat(tableName).concat(".");
                    } finally {
                        // The asset stream is closed whether parsing finished or threw, and a
                        // failure while closing is ignored.
                        if (csvInputStream != null) {
                            try {
                                csvInputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            }
        }

        return insertStatements;
    }




    /**
     * Builds the CREATE TABLE text for one table: one definition per field from
     * getColumnDefinition, followed by named CHECK constraints for fields whose type implies a
     * range or a maximum length. A field with a custom columnDefinition still gets its constraint,
     * because the SQL type is resolved separately from the Java type and the Column type. A null
     * field or a field without a Column annotation throws.
     */
    private static String buildCreateTableSql(String tableName, Field[] columns) {
        SQLiteDatabaseCreateUpgradeUtils.class.getSimpleName();
        if (tableName == null)
            throw new NullPointerException("tableName is null");

        if (columns == null)
            throw new NullPointerException("columns is null");

        // Both accumulators stay null until their first entry is added. This lets the joins below
        // place a comma separator only between entries.
        String fieldsDefinitionString = null, constraintsListString = null;

        for (int i = 0; i < columns.length; i++) {
            String fieldDefinitionString = "", constraintDefinitionString = null;

            if (columns[i] == null)
                throw new NullPointerException("columns[" + i + " is null");

            if ( columns[i].getAnnotation(Column.class) == null )
                throw new IllegalArgumentException( "columns[" + i + "] ("+columns[i].getName()+") has no column annotation" );


            fieldDefinitionString = getColumnDefinition( columns[i] );
            String name = SQLiteDatabaseUtils.getColumnName(columns[i]);
            // Exactly one of the four type blocks below runs, since getSqlType returns INTEGER,
            // REAL, TEXT or BLOB, or throws.
            String sqlType = getSqlType(columns[i]);
            if( sqlType.equals("INTEGER") ) {
                Field field = columns[i];
                if (field == null)
                    throw new NullPointerException("field is null");

                Column a = (Column) field.getAnnotation(Column.class);
                // Long.MIN_VALUE and Long.MAX_VALUE mean no bound, and each branch narrows them to
                // the range of the Java type.
                long min = Long.MIN_VALUE, max = Long.MAX_VALUE;
                if (a == null)
                    throw new IllegalArgumentException("Field " + field.getName() + " has no column annotation");

                if (!isSqlInteger(field))
                    throw new IllegalArgumentException("Field " + field.getName() + " is not an SQL Integer");

                // For Auto the bounds follow the Java type. short gives -32768 to 32767, int gives
                // Integer's range and boolean gives 0 to 1. Date gets only a lower bound of 0.
                // long keeps both sentinels, so it gets no CHECK.
                if (a.type() == Column.Type.Auto)  {
                    if( field.getType().getName().equals("short") || field.getType().equals(Short.class)) {
                        max = Short.MAX_VALUE; min = Short.MIN_VALUE;
                    }
                    if( field.getType().getName().equals("int") || field.getType().equals(Integer.class)) {
                        max = Integer.MAX_VALUE; min = Integer.MIN_VALUE;
                    }
                    if( field.getType().getName().equals("boolean") || field.getType().equals(Boolean.class)) {
                        max = 1; min = 0;
                    }
                    if( field.getType().equals(Date.class)) {
                        min = 0;
                    }





                } else      if (a.type() == Column.Type.BigInt)  {

                    // getSqlType accepts any integer-mapped field for the explicit integer types.
                    // These branches add the stricter rule that the Java type must match the
                    // declared Column type, and throw otherwise.
                    if (field.getType().equals(Long.class) || field.getType().getName().equals("long")) {
                        max = Long.MAX_VALUE;
                        min = Long.MIN_VALUE;
                    } else
                        throw new IllegalArgumentException("Column of type BigInt must be a long or Long");
                } else      if (a.type() == Column.Type.Boolean)  {

                    if (field.getType().equals(Boolean.class) || field.getType().getName().equals("boolean")) {
                        max = 1;
                        min = 0;
                    } else
                        throw new IllegalArgumentException("Column of type Boolean must be a boolean or Boolean");
                } else      if (a.type() == Column.Type.Date || a.type() == Column.Type.DateTime || a.type() == Column.Type.Time)  {

                    // Date, DateTime and Time columns require java.util.Date and get only the
                    // lower bound 0.
                    if (field.getType().equals(Date.class)) {
                        max = Long.MAX_VALUE;
                        min = 0;
                    }
                    else
                        throw new IllegalArgumentException("Column of type Date, DateTime and Time must be a Date");
                } else      if (a.type() == Column.Type.Integer)  {

                    if (field.getType().equals(Integer.class) || field.getType().getName().equals("int")) {
                        max = Integer.MAX_VALUE;
                        min = Integer.MIN_VALUE;
                    }
                    else
                        throw new IllegalArgumentException("Column of type Integer must be an Integer or an int.");
                } else      if (a.type() == Column.Type.SmallInt)  {

                    if (field.getType().equals(Short.class) || field.getType().getName().equals("short")) {
                        max = Short.MAX_VALUE;
                        min = Short.MIN_VALUE;
                    }
                    else
                        throw new IllegalArgumentException("Column of type Integer must be a Short or a short.");
                }


                // Sentinels are turned into null here. For a boolean column active, min 0 and max
                // 1 give active >= 0 AND active <= 1. A Date column created gives only created >=
                // 0. A long column gives an empty line, and no constraint is set.
                Long[] fieldConstraintList = new Long[]{ min == Long.MIN_VALUE ? null : min,  max == Long.MAX_VALUE ? null : max };

                String min_constraint, max_constraint;
                String fieldIndividualConstraintLine = "";

                max_constraint = fieldConstraintList[1] == null ? null : name + " <= " + String.valueOf(fieldConstraintList[1]);
                min_constraint = fieldConstraintList[0] == null ? null : name + " >= " + String.valueOf(fieldConstraintList[0]);
                fieldIndividualConstraintLine += (min_constraint == null ? "" : min_constraint)
                        + (min_constraint == null || max_constraint == null ? "" : " AND ")
                        + (max_constraint == null ? "" : max_constraint);

                // The constraint is named after the column, so the column active yields CONSTRAINT
                // activeConstraint CHECK(...).
                if (!fieldIndividualConstraintLine.equals(""))
                    constraintDefinitionString = "CONSTRAINT " + name + "Constraint CHECK(" + fieldIndividualConstraintLine + ")";
            }
            // REAL columns follow the same scheme, with Double.MIN_VALUE and Double.MAX_VALUE as
            // the no-bound markers.
            if( sqlType.equals("REAL") ) {
                Field field = columns[i];
                if (field == null)
                    throw new NullPointerException("field is null");

                Column a = (Column) field.getAnnotation(Column.class);
                double min = Double.MIN_VALUE, max = Double.MAX_VALUE;
                if (a == null)
                    throw new IllegalArgumentException("Field"+field.getName()+"has no column annotation");

                if (!isSqlReal(field))
                    throw new IllegalArgumentException("Field"+field.getName()+"is not an SQL Real");
                if (a.type() == Column.Type.Auto)  {
                    // A float gets both bounds, at plus and minus Float.MAX_VALUE printed as a
                    // double, 3.4028234663852886E38. A double keeps both markers and gets no
                    // CHECK.
                    if( field.getType().getName().equals("float") || field.getType().equals(Float.class)) {
                        max = Float.MAX_VALUE; min = -Float.MAX_VALUE;
                    }
                    if( field.getType().getName().equals("double") || field.getType().equals(Double.class)) {
                        max = Double.MAX_VALUE; min = Double.MIN_VALUE;
                    }
                } else      if (a.type() == Column.Type.Double)  {

                    if (field.getType().equals(Double.class) || field.getType().getName().equals("double")) {
                        max = Double.MAX_VALUE; min = Double.MIN_VALUE;
                    }
                    else
                        throw new IllegalArgumentException("Column of type Double must be a double or Double");
                } else      if (a.type() == Column.Type.Float)  {

                    if (field.getType().equals(Float.class) || field.getType().getName().equals("float")) {
                        max = Float.MAX_VALUE; min = -Float.MAX_VALUE;
                    }
                    else
                        throw new IllegalArgumentException("Column of type Float must be a float or Float");
                }


                Double[] fieldConstraintList = new Double[]{ min == Double.MIN_VALUE ? null : min,  max == Double.MAX_VALUE ? null : max };

                String min_constraint, max_constraint;
                String fieldIndividualConstraintLine = "";

                max_constraint = fieldConstraintList[1] == null ? null : name + " <= " + String.valueOf(fieldConstraintList[1]);
                min_constraint = fieldConstraintList[0] == null ? null : name + " >= " + String.valueOf(fieldConstraintList[0]);
                fieldIndividualConstraintLine += (min_constraint == null ? "" : min_constraint)
                        + (min_constraint == null || max_constraint == null ? "" : " AND ")
                        + (max_constraint == null ? "" : max_constraint);

                if (!fieldIndividualConstraintLine.equals(""))
                    constraintDefinitionString = "CONSTRAINT " + name + "Constraint CHECK(" + fieldIndividualConstraintLine + ")";
            }

            // TEXT columns can take a maximum length from the Column annotation's length.
            if( sqlType.equals("TEXT") ) {
                Field field = columns[i];
                if (field == null)
                    throw new NullPointerException("field is null");

                Column a = (Column) field.getAnnotation(Column.class);
                Long max = null;
                if (a == null)
                    throw new IllegalArgumentException("Field " + field.getName() + " has no column annotation");

                if (!isSqlText(field))
                    throw new IllegalArgumentException("Field " + field.getName() + " is not an SQL Text");
                if (a.type() == Column.Type.Auto)  {
                    // For Auto, only a String field with a non-negative length is limited; char,
                    // Character and char arrays get no limit.
                    if (field.getType().equals(String.class) && a.length() >= 0)
                        max = (long)a.length();
                } else     if (a.type() == Column.Type.String)    {

                    // An explicit String type requires a non-negative length and throws otherwise.
                    // An explicit Text type never sets a limit.
                    if (a.length() >= 0) {
                        max = (long) a.length();
                    }
                    else
                        throw new IllegalArgumentException("Column of type String must have a length value.");
                } else     if (a.type() == Column.Type.Text)    {

                }


                // A max produces one CHECK constraint named after the column; without a max no
                // constraint is added.
                String max_constraint = ( max == null ? null : "LENGTH(" + name + " <= " +String.valueOf(max)+")" );

                String fieldIndividualConstraintLine = (max_constraint == null ? "" : max_constraint);
                if( !fieldIndividualConstraintLine.equals("") ) {
                    constraintDefinitionString = "CONSTRAINT " + name + "Constraint CHECK(" + fieldIndividualConstraintLine + ")";
                }

            }

            // BLOB columns take their limit the same way. With Auto, a single byte or Byte field
            // is capped at 1. Every other case uses a non-negative length, and a negative length
            // means no limit.
            if( sqlType.equals("BLOB") ) {
                Field field = columns[i];
                if (field == null)
                    throw new NullPointerException("field is null");

                Column a = (Column) field.getAnnotation(Column.class);
                Long max = null;
                if (a == null)
                    throw new IllegalArgumentException("Field " + field.getName() + " has no column annotation");

                if (!isSqlBlob(field))
                    throw new IllegalArgumentException("Field " + field.getName() + " is not an SQL Blob");
                if (a.type() == Column.Type.Auto)  {
                    if( field.getType().equals(Byte.class) || field.getType().getName().equals("byte") )
                        max = 1L;
                    else {
                        if (a.length() >= 0)
                            max = (long) a.length();
                    }
                } else      if (a.type() == Column.Type.Blob)  {

                    if (a.length() >= 0)
                        max = (long) a.length();

                }


                String max_constraint = ( max == null ? null : "LENGTH(" + name + " <= " +String.valueOf(max)+")" );

                String fieldIndividualConstraintLine = (max_constraint == null ? "" : max_constraint);
                if( !fieldIndividualConstraintLine.equals("") ) {
                    constraintDefinitionString = "CONSTRAINT " + name + "Constraint CHECK(" + fieldIndividualConstraintLine + ")";
                }

            }

            // Definitions are joined with a comma and a newline, and the first one gets no leading
            // separator.
            fieldsDefinitionString = (fieldsDefinitionString==null ? "" : fieldsDefinitionString+",\n") + fieldDefinitionString;

            if( constraintDefinitionString != null )
                constraintsListString =  (constraintsListString==null ? "" : constraintsListString+",\n") + constraintDefinitionString;
        }
        // An empty columns array never enters the loop, so the definitions stay null and this
        // throws.
        if(fieldsDefinitionString==null) throw new IllegalArgumentException("columnsDefinitionString is null");
        // For definitions d1 and d2 and one constraint c, the result is CREATE TABLE t
        // (\nd1,\nd2,\nc\n);. The constraint list is attached with its own comma only when at
        // least one constraint exists.
        return  "CREATE TABLE "+tableName+" (\n"+
                "" + (fieldsDefinitionString+
                ( constraintsListString==null ? "" : ",\n")
                + ( constraintsListString==null ? "" : constraintsListString)) +
                "\n);";
    }






    /**
     * Returns one column's definition, used by both CREATE TABLE and ALTER TABLE ADD COLUMN. When
     * the annotation sets columnDefinition, that text is used verbatim. Otherwise the definition
     * is name, SQL type, inline constraint and an optional DEFAULT, built from the annotations
     * after consistency checks.
     */
    private static String getColumnDefinition(Field field) {
        if (field == null) throw new NullPointerException("field is null");

        if ( field.getAnnotation(Column.class) == null )
            throw new IllegalArgumentException("Field "+field.getName()+" has no column annotation");

        String columnDefinitionString,
                columnName = SQLiteDatabaseUtils.getColumnName(field),
                sqlType;

        // The value # marks that no custom definition was given. Any other value is used as the
        // complete definition and skips every check below.
        if (!field.getAnnotation(Column.class).columnDefinition().equals("#") )
            columnDefinitionString = field.getAnnotation(Column.class).columnDefinition();
        else
            columnDefinitionString = null;

        if ( columnDefinitionString == null ) {
            sqlType = getSqlType(field);

            String columnConstraint/*column constraints that apply to one column only*/;

            if (field == null)
                throw new NullPointerException("The given field is null. (SQLiteDatabaseCreateUpgradeUtils.getSqlInlineConstraintForSqlField).");

            Column a = (Column) field.getAnnotation(Column.class);
            if (a == null)
                throw new IllegalArgumentException("Field " + field.getName() + " has no column annotation");
            boolean nullable = a.nullable(), unique = a.unique();
            boolean primary_key = field.getAnnotation( Id.class ) != null, auto_incremented = field.getAnnotation( GeneratedValue.class ) != null;
            // GeneratedValue requires a primitive long field whose Column type is Auto or BigInt.
            // A Long wrapper is rejected because only long.class is accepted.
            if( auto_incremented && !( field.getType().equals(long.class) &&
                    (a.type() == Column.Type.Auto || a.type() == Column.Type.BigInt)) ) {
                throw new IllegalArgumentException("The column "+field.getName()+" is marked as auto generated, but is not a long of type BigInt");
            }
            // Nullable primitives are rejected because they cannot hold null. Primary keys and
            // generated fields are exempt, since nullability is not emitted for them.
            if( nullable && !auto_incremented && !primary_key && (
                    field.getType().getName().equals("byte") ||
                            field.getType().getName().equals("short") ||
                            field.getType().getName().equals("int") ||
                            field.getType().getName().equals("long") ||
                            field.getType().getName().equals("float") ||
                            field.getType().getName().equals("double") ||
                            field.getType().getName().equals("boolean") ||
                            field.getType().getName().equals("char") ) ){
                throw new ClassCastException("The field "+field.getName()+" is marked as nullable but is of primitive type "+
                        field.getType().getSimpleName()+" which is not nullable.");
            }
            // GeneratedValue is only allowed together with Id.
            if (!primary_key && auto_incremented) throw new IllegalArgumentException("The column "+field.getName()+" is marked as auto generated but not as a primary key.");
            // The constraint text depends on the case. Id with GeneratedValue gives PRIMARY KEY
            // AUTOINCREMENT, and Id alone gives PRIMARY KEY. Not nullable and unique gives NOT
            // NULL UNIQUE, and nullable and unique gives UNIQUE. Nullable and not unique gives an
            // empty string, which adds no trailing space below. Unique is not emitted for primary
            // keys.
            columnConstraint = primary_key ? "PRIMARY KEY" + (auto_incremented ? " AUTOINCREMENT" : "")
                    : (nullable ? "" : "NOT NULL") + (unique ? (nullable ? "UNIQUE" : " UNIQUE") : "");

            // A defaultValue of NULL means no DEFAULT clause. Any other value is appended raw, so
            // a text default must carry its own quotes. Example: a non-nullable int column qty
            // with default 0 gives qty INTEGER NOT NULL DEFAULT 0.
            columnDefinitionString = columnName + " " + sqlType + (columnConstraint.equals( "" ) ? "" : (" "+columnConstraint) )
                    + (a.defaultValue().equals("NULL") ? "" : (" DEFAULT " + a.defaultValue()));
        }

        return columnDefinitionString;

    }




    /**
     * Maps a field to INTEGER, REAL, TEXT or BLOB. With Column type Auto, the first matching
     * family in that order wins. With an explicit type, the field must belong to that type's
     * family, or ClassCastException is thrown. Example: a Date field typed DateTime gives INTEGER,
     * while a String typed Integer throws.
     */
    private static String getSqlType(Field field) {
        String sqlType;

        if(field==null)throw new NullPointerException("The given field is null.");

        Column a = (Column) field.getAnnotation(Column.class);
        if(a==null)
            throw new IllegalArgumentException("The field "+field.getName() + " has no Column Annotation.");

        Column.Type type = a.type();
        if( type == Column.Type.Auto ) {
            if (field == null) throw new NullPointerException("field is null");
            Column ca = (Column) field.getAnnotation(Column.class);
            if (ca == null) throw new IllegalArgumentException("Field " + field.getName() + " has no column annotation");
            if( isSqlInteger(field) ) sqlType = "INTEGER";
            else if( isSqlReal(field) ) sqlType = "REAL";
            else if( isSqlText(field) ) sqlType = "TEXT";
            else if( isSqlBlob(field) ) sqlType = "BLOB";
            else throw new IllegalArgumentException("The field "+field.getName()+" can not be converted into an SQL type.");
        } else
        if( type == Column.Type.String || type == Column.Type.Text ) {
            if( isSqlText(field) )
                sqlType = "TEXT";
            else throw new ClassCastException("The field "+field.getName()+" of type "+field.getType().getSimpleName()+" can not be converted into an SQL text");
        } else
        if( type == Column.Type.Integer || type == Column.Type.SmallInt || type == Column.Type.BigInt || type == Column.Type.Boolean || type == Column.Type.Date || type == Column.Type.DateTime || type == Column.Type.Time ) {
            if( isSqlInteger(field) )
                sqlType = "INTEGER";
            else throw new ClassCastException("The field "+field.getName()+" of type "+field.getType().getSimpleName()+" can not be converted into an SQL integer");
        } else
        if( type == Column.Type.Float || type == Column.Type.Double ) {
            if( isSqlReal(field) )
                sqlType = "REAL";
            else throw new ClassCastException("The field "+field.getName()+" of type "+field.getType().getSimpleName()+" can not be converted into an SQL real");
        } else
        if( type == Column.Type.Blob ) {
            if( isSqlBlob(field) )
                sqlType = "BLOB";
            else throw new ClassCastException("The field "+field.getName()+" of type "+field.getType().getSimpleName()+" can not be converted into an SQL blob");
        } else throw new ClassCastException("No type can be determined for the field "+field.getName()+" of type "+field.getType().getSimpleName()+"." );
        return sqlType;
    }


    /**
     * The integer family is long, int, short and boolean in primitive or wrapper form, plus
     * java.util.Date. byte is not included; it maps to BLOB.
     */
    private static boolean isSqlInteger(Field field) {
        boolean isSqlInteger;
        if(field==null)
            throw new NullPointerException("The given field is null. (SQLiteDatabaseCreateUpgradeUtils.isSqlInteger)");
        else if(field.getAnnotation(Column.class)==null)
            throw new IllegalArgumentException( "Field "+field.getName()+" has no column annotation" );
        else if(
                field.getType().equals(Long.class)||
                        field.getType().equals(Integer.class)||
                        field.getType().equals(Short.class)||
                        field.getType().equals(Boolean.class)||
                        field.getType().equals(Date.class)||
                        field.getType().getName().equals("short")||
                        field.getType().getName().equals("int")||
                        field.getType().getName().equals("long")||
                        field.getType().getName().equals("boolean")
                )
            isSqlInteger = true;
        else
            isSqlInteger = false;
        return isSqlInteger;
    }


    /**
     * The real family is float and double, in primitive or wrapper form.
     */
    private static boolean isSqlReal(Field field) {
        boolean isSqlReal;
        if(field==null)
            throw new NullPointerException("The given field is null. (SQLiteDatabaseCreateUpgradeUtils.isSqlReal)");
        else if(field.getAnnotation(Column.class)==null)
            throw new IllegalArgumentException( "Field "+field.getName()+" has no column annotation" );
        else if(
                field.getType().equals(Double.class)   ||
                        field.getType().equals(Float.class)    ||
                        field.getType().getName().equals("double") ||
                        field.getType().getName().equals("float")
                )
            isSqlReal = true;
        else
            isSqlReal = false;
        return isSqlReal;
    }


    /**
     * The text family is String, Character and char, plus arrays of char or Character. Non-arrays
     * are matched by their own type and arrays by their component type, so char[] is text while
     * String[] is not. Results are cached per field in sqlTextCache.
     */
    private static boolean isSqlText(Field field) {
        boolean isSqlText;
        if(field==null) throw new NullPointerException("The given field is null. (SQLiteDatabaseCreateUpgradeUtils.isSqlText)");
        else{
            // The cache is read before the annotation check. A field answered once is therefore
            // returned from the cache on later calls without any further checks.
            if(sqlTextCache.containsKey(field)) isSqlText = (boolean)sqlTextCache.get(field);
            else {
                if ( field.getAnnotation(Column.class) == null )
                    throw new IllegalArgumentException( "Field "+field.getName()+" has no column annotation" );
                else if(!field.getType().isArray())
                    if(
                            field.getType().equals(String.class)    ||
                                    field.getType().equals(Character.class) ||
                                    field.getType().getName().equals("char")
                            )
                        isSqlText = true;
                    else
                        isSqlText = false;
                else
                if(
                        field.getType().getComponentType().equals(Character.class) ||
                                field.getType().getComponentType().getName().equals("char")
                        )
                    isSqlText = true;
                else
                    isSqlText = false;
                sqlTextCache.put(field, isSqlText);
            }
        }
        return isSqlText;
    }


    /**
     * The blob family is byte and Byte, plus arrays of either. Like isSqlText, it matches
     * non-arrays by their own type and arrays by their component type.
     */
    private static boolean isSqlBlob(Field field) {
        boolean isSqlBlob;
        if(field==null)
            throw new NullPointerException("The given field is null. (SQLiteDatabaseCreateUpgradeUtils.isSqlBlob)");
        else if(field.getAnnotation(Column.class)==null)
            throw new IllegalArgumentException( "Field "+field.getName()+" has no column annotation" );
        else if(!field.getType().isArray())
            if(
                    field.getType().equals(Byte.class)||
                            field.getType().getName().equals("byte")
                    )
                isSqlBlob = true;
            else
                isSqlBlob = false;
        else
        if(
                field.getType().getComponentType().equals(Byte.class) ||
                        field.getType().getComponentType().getName().equals("byte")
                )
            isSqlBlob = true;
        else
            isSqlBlob = false;
        return isSqlBlob;
    }




    /**
     * Returns the names of all ordinary tables in the database, sorted by name, leaving out
     * sqlite_sequence and android_metadata. Views and indexes are excluded by the type filter. A
     * closed database throws NullPointerException.
     */
    public static String[] getExistingTables(SQLiteDatabase sqliteDatabase) {

        if(sqliteDatabase==null)
            throw new NullPointerException("sqliteDatabase is null");
        if(!sqliteDatabase.isOpen())
            throw new NullPointerException("sqliteDatabase is not open");


        Cursor tableCursor = sqliteDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type=? AND NAME NOT IN (?,?) ORDER BY NAME", new String[]{ "table", "sqlite_sequence", "android_metadata" } );


        // The array is sized from the row count and filled at each row's cursor position, so its
        // order matches the query's ORDER BY.
        String[] tableList = new String[tableCursor.getCount()];


        if (tableCursor.moveToFirst())
            while (!tableCursor.isAfterLast()) {
                tableList[tableCursor.getPosition()] = tableCursor.getString(tableCursor.getColumnIndex("name"));
                tableCursor.moveToNext();
            }
        tableCursor.close();

        return tableList;
    }




    /**
     * Returns the column names of an existing table in declaration order. It throws if the
     * database is closed or the table is absent.
     */
    private static String[] getColumnNames(SQLiteDatabase sqliteDatabase, String tableName) {

        if(sqliteDatabase==null)
            throw new NullPointerException("sqliteDatabase is null");
        if(!sqliteDatabase.isOpen())
            throw new NullPointerException("sqliteDatabase is not open");
        if(tableName==null)
            throw new NullPointerException("tableName is null");
        if(!tableExists(sqliteDatabase, tableName ))
            throw new NullPointerException("There is no table with name "+tableName+" in the database.");


        Cursor tableCursor = sqliteDatabase.rawQuery("PRAGMA table_info("+tableName+")", null);

        String[] columnList;
        columnList = new String[tableCursor.getCount()];


        if (tableCursor.moveToFirst())
            while (!tableCursor.isAfterLast()) {
                columnList[tableCursor.getPosition()] = tableCursor.getString(1);
                tableCursor.moveToNext();
            }
        tableCursor.close();
        return columnList;
    }






    /**
     * Returns the entities whose table name exactly matches a name in databaseTableList, in entity
     * order. The search stops at the first match, so each entity is returned at most once. A null
     * entry, a null database name or a missing Table annotation throws.
     */
    private static Class[] filterEntitiesInDatabase( Class[] entityTableList, String[] databaseTableList ) {

        if( entityTableList == null )
            throw new NullPointerException("entityTableList is null.");
        if( databaseTableList == null )
            throw new NullPointerException("databaseTableList is null.");

        Class[] entitiesInDatabaseList = new Class[0];

        for( int ti = 0; ti < entityTableList.length; ti++ ) {
            if( entityTableList[ti] == null )
                throw new NullPointerException("entityTableList[" + ti + "] is null");
            else if(entityTableList[ti].getAnnotation(Table.class) == null )
                throw new IllegalArgumentException( "Entity at index "+ti+" ("+entityTableList[ti].getName()+") has no table annotation" );
            else {
                String entityTableName = SQLiteDatabaseUtils.getTableName( entityTableList[ti] );
                boolean tableFound = false;
                for( int dti = 0; dti < databaseTableList.length && !tableFound; dti++ ){
                    if( databaseTableList[dti] == null )
                        throw new NullPointerException("databaseTableList["+dti+"] is null");
                    else
                    if (databaseTableList[dti].equals(entityTableName)) {
                        tableFound = true;

                        entitiesInDatabaseList = Arrays.copyOf(entitiesInDatabaseList, entitiesInDatabaseList.length + 1);
                        entitiesInDatabaseList[entitiesInDatabaseList.length - 1] = entityTableList[ti];
                    }
                }
            }
        }
        return entitiesInDatabaseList;
    }




    /**
     * Complement of filterEntitiesInDatabase: returns the entities whose table name matches no
     * database table, in entity order, with the same validation.
     */
    public static Class[] filterEntitiesNotInDatabase( Class[] entityTableList, String[] databaseTableList ) {

        if( entityTableList == null )
            throw new NullPointerException("entityTableList is null.");
        if( databaseTableList == null )
            throw new NullPointerException("databaseTableList is null.");

        Class[] entitiesNotInDatabaseList = new Class[0];

        for( int ti = 0; ti < entityTableList.length; ti++ ) {
            if( entityTableList[ti] == null )
                throw new NullPointerException("entityTableList[" + ti + "] is null");
            else if(entityTableList[ti].getAnnotation(Table.class) == null )
                throw new IllegalArgumentException( "Entity at index "+ti+" ("+entityTableList[ti].getName()+") has no table annotation" );
            else {
                String entityTableName = SQLiteDatabaseUtils.getTableName( entityTableList[ti] );
                boolean tableFound = false;
                for( int dti = 0; dti < databaseTableList.length && !tableFound; dti++ ){
                    if( databaseTableList[dti] == null )
                        throw new NullPointerException("databaseTableList["+dti+"] is null");
                    else
                    if (databaseTableList[dti].equals(entityTableName))
                        tableFound = true;
                }
                if( !tableFound ) {
                    entitiesNotInDatabaseList = Arrays.copyOf(entitiesNotInDatabaseList, entitiesNotInDatabaseList.length + 1);
                    entitiesNotInDatabaseList[entitiesNotInDatabaseList.length - 1] = entityTableList[ti];
                }
            }
        }
        return entitiesNotInDatabaseList;
    }



    /**
     * Returns each database table name that no entity maps to, in database order. The entity scan
     * for each table stops at its first match, so entities after that match are not validated for
     * that table.
     */
    private static String[] getDroppedTables( Class[] entityList, String[] databaseTableList ) {

        if( entityList == null )
            throw new NullPointerException("entityTableList is null");
        if( databaseTableList == null )
            throw new NullPointerException("databaseTableList is null");

        String[] tablesToDrop = new String[0];

        for( int dti = 0; dti < databaseTableList.length; dti++ ){
            if( databaseTableList[dti] == null )
                throw new NullPointerException("databaseTableList["+dti+"] is null");
            String databaseTableName = databaseTableList[dti];
            boolean tableFound = false;
            for( int ti = 0; ti < entityList.length && !tableFound; ti++ ){
                if( entityList[ti] == null )
                    throw new NullPointerException("entityTableList["+ti+"] is null");
                else if( entityList[ti].getAnnotation(Table.class)==null)
                    throw new IllegalArgumentException( "Entity at index "+ti+" ("+entityList[ti].getSimpleName()+") has no table annotation" );
                else
                    tableFound = databaseTableName.equals( SQLiteDatabaseUtils.getTableName(entityList[ti]) );
            }
            if( !tableFound ) {
                tablesToDrop = Arrays.copyOf(tablesToDrop, tablesToDrop.length +1);
                tablesToDrop[tablesToDrop.length-1] = databaseTableName;
            }

        }
        return tablesToDrop;
    }




    /**
     * Returns the entity fields whose column name appears among databaseColumns, in field order.
     * The comparison is exact and case-sensitive.
     */
    private static Field[] filterFieldsInDatabase( String[] databaseColumns, Field[] entityColumns ) {
        if( databaseColumns == null )
            throw new NullPointerException("databaseColumns is null");
        if( entityColumns == null )
            throw new NullPointerException("entityColumns is null");


        Field[] columnsInDatabase = new Field[0];

        for( int ti = 0; ti < entityColumns.length; ti++ ) {
            if( entityColumns[ti] == null )
                throw new NullPointerException("entityColumns["+ti+"] is null");
            else if( entityColumns[ti].getAnnotation(Column.class) == null )
                throw new IllegalArgumentException( "entityColumns["+ti+"] ("+ entityColumns[ti].getName() +") has no column annotation" );
            else {
                String entityTableName = SQLiteDatabaseUtils.getColumnName( entityColumns[ti] );
                boolean tableFound = false;
                for( int dti = 0; dti < databaseColumns.length && !tableFound; dti++ ){
                    if( databaseColumns[dti] == null )
                        throw new NullPointerException("databaseColumns["+dti+"] is null");
                    else if( databaseColumns[dti].equals(entityTableName) )
                        tableFound = true;
                }
                if( tableFound ) {
                    columnsInDatabase = Arrays.copyOf(columnsInDatabase, columnsInDatabase.length + 1);
                    columnsInDatabase[columnsInDatabase.length - 1] = entityColumns[ti];
                }
            }
        }
        return columnsInDatabase;
    }


    /**
     * Complement of filterFieldsInDatabase: returns the fields whose column name is absent from
     * databaseColumns. These become the ALTER TABLE ADD COLUMN candidates.
     */
    private static Field[] filterFieldsNotInDatabase( String[] databaseColumns, Field[] entityColumns ) {

        if( databaseColumns == null )
            throw new NullPointerException("databaseColumns is null");
        if( entityColumns == null )
            throw new NullPointerException("entityColumns is null");


        Field[] columnsNotInDatabase = new Field[0];

        for( int ti = 0; ti < entityColumns.length; ti++ ) {
            if( entityColumns[ti] == null )
                throw new NullPointerException("entityColumns["+ti+"] is null");
            else if( entityColumns[ti].getAnnotation(Column.class) == null )
                throw new IllegalArgumentException( "entityColumns["+ti+"] ("+ entityColumns[ti].getName() +") has no column annotation" );
            else {
                String entityTableName = SQLiteDatabaseUtils.getColumnName( entityColumns[ti] );
                boolean tableFound = false;
                for( int dti = 0; dti < databaseColumns.length && !tableFound; dti++ ){
                    if( databaseColumns[dti] == null )
                        throw new NullPointerException("databaseColumns["+dti+"] is null");
                    else if( databaseColumns[dti].equals(entityTableName) )
                        tableFound = true;
                }
                if( !tableFound ) {
                    columnsNotInDatabase = Arrays.copyOf(columnsNotInDatabase, columnsNotInDatabase.length + 1);
                    columnsNotInDatabase[columnsNotInDatabase.length - 1] = entityColumns[ti];
                }
            }
        }
        return columnsNotInDatabase;
    }



    /**
     * Returns the live column names that no entity field maps to, in table order. A non-empty
     * result triggers the table rebuild in getUpgradeStatements.
     */
    private static String[] getDroppedColumns( String[] databaseColumns, Field[] entityColumns ) {

        if( databaseColumns == null )
            throw new NullPointerException("databaseColumns is null");
        if( entityColumns == null )
            throw new NullPointerException("entityColumns is null");

        String[] tablesToDrop = new String[0];

        for( int dti = 0; dti < databaseColumns.length; dti++ ){
            if( databaseColumns[dti] == null )
                throw new NullPointerException("databaseColumns["+dti+"] is null");
            String databaseTableName = databaseColumns[dti];
            boolean tableFound = false;
            for( int ti = 0; ti < entityColumns.length && !tableFound; ti++ ){
                if( entityColumns[ti] == null )
                    throw new NullPointerException("entityColumns["+ti+"] is null");
                else if( entityColumns[ti].getAnnotation(Column.class)==null)
                    throw new IllegalArgumentException( "entityColumns["+ti+"] ("+ entityColumns[ti].getName() +") has no column annotation" );
                else
                    tableFound = databaseTableName.equals( SQLiteDatabaseUtils.getColumnName(entityColumns[ti]) );
            }
            if( !tableFound ) {
                tablesToDrop = Arrays.copyOf(tablesToDrop, tablesToDrop.length +1);
                tablesToDrop[tablesToDrop.length-1] = databaseTableName;
            }

        }
        return tablesToDrop;
    }



    /**
     * Builds the four statements that drop columns by rebuilding a table. They create a temporary
     * table holding only columnsToKeep, copy those columns over, drop the original, and rename the
     * temporary table to the original name. Every kept field must have a Column annotation and a
     * matching live column, or the call throws before any SQL is built. Columns that are not kept
     * lose their data once the statements run.
     */
    private static String[] getRemoveColumnStatements( SQLiteDatabase sqliteDatabase, String tableName, Field[] columnsToKeep ) {

        if (sqliteDatabase == null)
            throw new NullPointerException("sqliteDatabase is null");

        if (!sqliteDatabase.isOpen())
            throw new NullPointerException("sqliteDatabase is not open");

        if (tableName == null)
            throw new NullPointerException("tableName is null");

        if(columnsToKeep==null)
            throw new NullPointerException("columnsToKeep is null");

        if (!tableExists(sqliteDatabase, tableName))
            throw new NullPointerException("No table with the name "+tableName+" exists in database.");

        boolean atLeastOnePrimaryKey = false;
        for( int ck = 0; ck < columnsToKeep.length ; ck++) {
            if (columnsToKeep[ck] == null)
                throw new NullPointerException("Column at index " + ck + " is null");
            else if (columnsToKeep[ck].getAnnotation(Column.class) == null)
                throw new IllegalArgumentException("Error at index " + ck + " (field : " + columnsToKeep[ck].getName() + "). There is no column annotation.");
            else {
                if (columnsToKeep[ck].getAnnotation(Column.class) != null)
                    atLeastOnePrimaryKey = true;

                // Each kept column is checked against the live table, since the copy statement
                // selects it from there.
                if (!columnExists(sqliteDatabase, tableName, SQLiteDatabaseUtils.getColumnName((columnsToKeep[ck]))))
                    throw new IllegalArgumentException("There is no column with name " + SQLiteDatabaseUtils.getColumnName(columnsToKeep[ck]) + " in the table " + tableName + ".");
            }
        }
        if (!atLeastOnePrimaryKey)
            throw new NullPointerException("Error in removing columns in table \""+tableName+"\". There is no primary key to keep.");


        String tempTableName=null,
                tempTableCreateEntry="", selectColumnsListStr=null, dropTableEntry="", renameTableEntry="",
                copyTempTableEntry = "";

        // SQLite cannot drop columns: the kept columns are copied into a free temporary table which then replaces the original
        boolean tableFound = true;
        // Appends 0, 1, 2 and so on to the table name until the name is unused. With person and
        // person0 present, the temporary table is person1.
        for(int i=0; tableFound ; i++) {
            tempTableName = tableName+i;
            tableFound = tableExists(sqliteDatabase, tempTableName);
        }

        // The temporary table uses the entity definitions and constraints of the kept fields, so
        // the rebuilt table also picks up changed definitions for them. Copied rows must satisfy
        // the new CHECK constraints.
        tempTableCreateEntry = buildCreateTableSql(tempTableName, columnsToKeep);
        selectColumnsListStr = joinColumnNames( columnsToKeep );
        // The same comma-separated list is used on both sides, so each kept column is copied into
        // its own name, for example INSERT INTO person1 (id,name) SELECT id,name FROM person;.
        copyTempTableEntry = "INSERT INTO " + tempTableName + " (" + selectColumnsListStr + ") SELECT " + selectColumnsListStr + " FROM " + tableName +";";

        dropTableEntry = "DROP TABLE "+tableName+";";
        renameTableEntry = "ALTER TABLE "+tempTableName+" RENAME TO "+tableName;
        // Callers rely on this exact length and order. Running the drop before the copy would lose
        // the data.
        String[] upgradeStatements = new String[]{ tempTableCreateEntry, copyTempTableEntry, dropTableEntry, renameTableEntry };
        return upgradeStatements;
    }


    /**
     * Builds one ALTER TABLE ADD COLUMN statement per field, in input order, after checking that
     * each field fits SQLite's limits on adding columns. All checks run against the table as it is
     * now, so the table must exist and none of the columns may already be present.
     */
    private static String[] getAddColumnStatements(SQLiteDatabase sqliteDatabase, String tableName, Field[] columnsToAdd) {

        if (sqliteDatabase == null)
            throw new NullPointerException	("sqliteDatabase is null");

        if (!sqliteDatabase.isOpen())
            throw new NullPointerException	("The database is not open");

        if (tableName == null)
            throw new NullPointerException	("The tableName argument is null");

        if (!tableExists(sqliteDatabase, tableName))
            throw new NullPointerException	("No table with the name "+tableName+" exists in database.");

        if( columnsToAdd == null )
            throw new NullPointerException	("The array columnsToAdd is null");


        if(columnsToAdd==null) throw new NullPointerException("fields is null");
        boolean duplicates = false;
        // Compares each field's column name with every earlier one and stops at the first repeat.
        // Two fields that map to the same column make the call throw.
        for( int fti = 0; fti < columnsToAdd.length && !duplicates; fti++ ){
            Field currentField = columnsToAdd[ fti ];
            if( currentField == null ) throw new NullPointerException("field at index "+fti+" is null");
            if ( currentField.getAnnotation(Column.class) == null )
                throw new IllegalArgumentException( "Field at index "+fti+" ("+currentField.getName()+") has no column annotation." );
            for(int si = 0; si < fti && !duplicates; si++)
                duplicates = SQLiteDatabaseUtils.getColumnName(columnsToAdd[fti]).equals(SQLiteDatabaseUtils.getColumnName(columnsToAdd[si]));
        }

        if( duplicates )
            throw new NullPointerException	("There are two columns with same name in list of fields to add.");




        String[] upgradeStatements = new String[ columnsToAdd.length ];
        for( int aci = 0; aci < columnsToAdd.length; aci ++ ){
            String addStatement = "";
            if (columnsToAdd[aci] == null)
                throw new NullPointerException("The field of table \""+tableName+"\" at index " + aci + " is null");

            Column column = (Column) columnsToAdd[aci].getAnnotation(Column.class);
            if (column == null)
                throw new IllegalArgumentException("The field of table \""+tableName+"\" at index " + aci + " ("+ columnsToAdd[aci].getName() +") has no Column Annotation");

            if ( columnExists(sqliteDatabase, tableName, SQLiteDatabaseUtils.getColumnName(columnsToAdd[aci])) ){
                throw new IllegalArgumentException("Error when trying to add field in table \""+tableName+"\" at index "+aci+" ("+ columnsToAdd[aci].getName() +")." +
                        "\nA column with the name "+ SQLiteDatabaseUtils.getColumnName( columnsToAdd[aci] )  +" already exists in this table.");
            }

            Id idAnnotation = (Id)columnsToAdd[aci].getAnnotation(Id.class);
            // PRIMARY KEY and UNIQUE constraints cannot be added this way, so Id fields and unique
            // fields are refused.
            if( column.unique() || idAnnotation != null )
                throw new IllegalArgumentException("Error when trying to add field in table \"" + tableName + "\" at index " + aci + " (" + columnsToAdd[aci].getName() + ")." +
                        "\nFor adding column in SQLite : The column may not have a PRIMARY KEY or UNIQUE constraint.");


            // A default containing any parenthesis or a CURRENT_ keyword is refused. The test is
            // textual, so a quoted literal such as 'a(b)' is refused as well.
            if(
                    ( column.defaultValue().contains("(") || column.defaultValue().contains(")") ||
                    column.defaultValue().contains("CURRENT_TIMESTAMP") ||
                    column.defaultValue().contains("CURRENT_TIME") ||
                    column.defaultValue().contains("CURRENT_DATE") ) ) {
                throw new IllegalArgumentException("Error when trying to add field in table \"" + tableName + "\" at index " + aci + " (" + columnsToAdd[aci].getName() +  ")." +
                        "\nFor adding column in SQLite : The column may not have a default value of CURRENT_TIME, CURRENT_DATE, CURRENT_TIMESTAMP, or an expression in parentheses.");
            }



            // A NOT NULL column needs a non-NULL default to fill the rows that already exist.
            if( !column.nullable() && column.defaultValue().equals("NULL") )
                throw new IllegalArgumentException("Error when trying to add field in table \"" + tableName + "\" at index " + aci + " (" + columnsToAdd[aci].getName() +  ")." +
                        "\nIf a NOT NULL constraint is specified, then the column must have a default value other than NULL.");



            // Reuses the CREATE TABLE column definition, so a custom columnDefinition on the
            // Column annotation is added verbatim.
            addStatement = getColumnDefinition(columnsToAdd[aci]);
            addStatement = "ALTER TABLE "+tableName+" ADD COLUMN "+addStatement ;
            upgradeStatements[aci] = addStatement;
        }


        return upgradeStatements;
    }


    /**
     * Looks in sqlite_master for a table with exactly this name, passing the name as a bound
     * argument.
     */
    private static boolean tableExists(SQLiteDatabase sqliteDatabase, String tableName) {

        boolean tableExists;


        if(tableName==null)
            throw new NullPointerException("tableName is null");
        if(sqliteDatabase==null)
            throw new NullPointerException("sqliteDatabase is null");
        if(!sqliteDatabase.isOpen())
            throw new NullPointerException("sqliteDatabase is not open");


        Cursor tableCursor = sqliteDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type=? AND NAME = ? ORDER BY NAME", new String[]{ "table", tableName } );
        if( tableCursor.getCount() <= 0  )
            tableExists = false;
        else
            tableExists = true;
        tableCursor.close();
        return tableExists;
    }



    /**
     * Reads the table's full column list on each call and stops at the first exact name match.
     */
    private static boolean columnExists(SQLiteDatabase sqliteDatabase, String tableName, String columnName) {

        boolean columnExists;


        if(columnName==null)
            throw new NullPointerException("columnName is null");
        if(tableName==null)
            throw new NullPointerException("tableName is null");
        if(sqliteDatabase==null)
            throw new NullPointerException("sqliteDatabase is null");
        if(!sqliteDatabase.isOpen())
            throw new NullPointerException("sqliteDatabase is not open");
        if(!tableExists(sqliteDatabase, tableName ))
            throw new NullPointerException("No table with the name "+tableName+" exists in database.");


        String[] columnNames = getColumnNames(sqliteDatabase, tableName);
        columnExists = false;
        for(int i=0; i<columnNames.length && !columnExists; i++) columnExists = columnNames[i].equals(columnName);
        return columnExists;
    }



    /**
     * Joins the fields' column names with commas and no spaces, for example id,name. An empty
     * array yields null.
     */
    private static String joinColumnNames(Field[] fields) {

        String joinedString = null;

        if (fields == null) throw new NullPointerException("fields is null");
        for (int ti = 0; ti < fields.length; ti++) {
            Field row = fields[ti];
            if (row == null) throw new NullPointerException("field at index " + ti + " is null");
            else if (row.getAnnotation(Column.class) == null)
                throw new IllegalArgumentException("Field at index " + ti + " (" + row.getName() + ") has no column annotation.");
            joinedString = (joinedString == null ? "" : joinedString + ",") + SQLiteDatabaseUtils.getColumnName(row);
        }
        return joinedString;
    }
}
