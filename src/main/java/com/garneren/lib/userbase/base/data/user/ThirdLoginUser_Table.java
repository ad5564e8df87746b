/*
 * Maps the ThirdLoginUser model onto a database table of the same name with 35 columns whose
 * primary key is mobileNo, supplying the table's SQL text, one column property per model field,
 * and the code that copies values between model fields and statements, ContentValues and cursors.
 * The per-column lists here share one column order: the field declarations, ALL_COLUMN_PROPERTIES,
 * the getProperty switch, the CREATE, INSERT and UPDATE strings, the bind methods and
 * loadFromCursor. The numbered binds depend on that order. The only column used to find a row is
 * mobileNo: the update and delete statements filter on it, getPrimaryConditionClause builds a
 * condition from it, and exists uses that condition.
 */
package com.garneren.lib.userbase.base.data.user;

import ai.g_2;

import android.content.ContentValues;

import ci.i_2;
import ci.j_2;

import uh.c_2;

import vh.l_2;
import vh.n_2;

import wh.a_2;
import wh.b_2;

/**
 * Adding, renaming or retyping a column means editing every per-column list below together and
 * keeping their order. A change in one place only would leave the numbered placeholders in the
 * INSERT or UPDATE text bound to the wrong fields.
 */
public final class ThirdLoginUser_Table extends g_2<ThirdLoginUser> {
    /**
     * Each column property is built from the model class and the bare column name. Its generic
     * type follows the model field: String for TEXT columns, and Integer or Long for the four
     * INTEGER columns.
     */
    public static final b_2<String> userId = new b_2<>(
            ThirdLoginUser.class, "userId");
    public static final b_2<String> userName = new b_2<>(
            ThirdLoginUser.class, "userName");
    public static final b_2<String> sex = new b_2<>(
            ThirdLoginUser.class, "sex");
    public static final b_2<String> mobileNo = new b_2<>(
            ThirdLoginUser.class, "mobileNo");
    public static final b_2<String> idCard = new b_2<>(
            ThirdLoginUser.class, "idCard");
    public static final b_2<String> address = new b_2<>(
            ThirdLoginUser.class, "address");
    public static final b_2<String> headImg = new b_2<>(
            ThirdLoginUser.class, "headImg");
    public static final b_2<String> idPassed = new b_2<>(
            ThirdLoginUser.class, "idPassed");
    public static final b_2<String> email = new b_2<>(
            ThirdLoginUser.class, "email");
    public static final b_2<String> marry = new b_2<>(
            ThirdLoginUser.class, "marry");
    public static final b_2<String> volk = new b_2<>(
            ThirdLoginUser.class, "volk");
    public static final b_2<String> birthday = new b_2<>(
            ThirdLoginUser.class, "birthday");
    public static final b_2<String> birthPlace = new b_2<>(
            ThirdLoginUser.class, "birthPlace");
    public static final b_2<String> degree = new b_2<>(
            ThirdLoginUser.class, "degree");
    public static final b_2<String> census = new b_2<>(
            ThirdLoginUser.class, "census");
    public static final b_2<String> token = new b_2<>(
            ThirdLoginUser.class, "token");
    public static final b_2<String> hasOpenface = new b_2<>(
            ThirdLoginUser.class, "hasOpenface");
    /**
     * collectionNum, businessNum, logintime and faceComparasionLoginCount are the only non-String
     * properties. They match the four columns declared INTEGER in getCreationQuery.
     */
    public static final b_2<Integer> collectionNum = new b_2<>(
            ThirdLoginUser.class, "collectionNum");
    public static final b_2<Integer> businessNum = new b_2<>(
            ThirdLoginUser.class, "businessNum");
    public static final b_2<String> mid = new b_2<>(
            ThirdLoginUser.class, "mid");
    public static final b_2<String> yqbToken = new b_2<>(
            ThirdLoginUser.class, "yqbToken");
    public static final b_2<String> sign = new b_2<>(
            ThirdLoginUser.class, "sign");
    public static final b_2<Long> logintime = new b_2<>(
            ThirdLoginUser.class, "logintime");
    public static final b_2<Integer> faceComparasionLoginCount = new b_2<>(
            ThirdLoginUser.class, "faceComparasionLoginCount");
    public static final b_2<String> hasPassword = new b_2<>(
            ThirdLoginUser.class, "hasPassword");
    public static final b_2<String> thirdUser = new b_2<>(
            ThirdLoginUser.class, "thirdUser");
    public static final b_2<String> nickName = new b_2<>(
            ThirdLoginUser.class, "nickName");
    public static final b_2<String> isBindThird = new b_2<>(
            ThirdLoginUser.class, "isBindThird");
    public static final b_2<String> wxName = new b_2<>(
            ThirdLoginUser.class, "wxName");
    public static final b_2<String> qqName = new b_2<>(
            ThirdLoginUser.class, "qqName");
    public static final b_2<String> alipayName = new b_2<>(
            ThirdLoginUser.class, "alipayName");
    public static final b_2<String> bindThirdsSave = new b_2<>(
            ThirdLoginUser.class, "bindThirdsSave");
    public static final b_2<String> certIdListSave = new b_2<>(
            ThirdLoginUser.class, "certIdListSave");
    public static final b_2<String> nickNameStatus = new b_2<>(
            ThirdLoginUser.class, "nickNameStatus");
    public static final b_2<String> payAccountId = new b_2<>(
            ThirdLoginUser.class, "payAccountId");

    /**
     * Lists the 35 properties in the same order as the columns in getCreationQuery and
     * getCompiledStatementQuery. getAllColumnProperties returns this shared array, not a copy.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{
            userId,
            userName,
            sex,
            mobileNo,
            idCard,
            address,
            headImg,
            idPassed,
            email,
            marry,
            volk,
            birthday,
            birthPlace,
            degree,
            census,
            token,
            hasOpenface,
            collectionNum,
            businessNum,
            mid,
            yqbToken,
            sign,
            logintime,
            faceComparasionLoginCount,
            hasPassword,
            thirdUser,
            nickName,
            isBindThird,
            wxName,
            qqName,
            alipayName,
            bindThirdsSave,
            certIdListSave,
            nickNameStatus,
            payAccountId
    };

    /**
     * The holder is passed straight to the superclass, and this class keeps no state of its own
     * beyond the static column properties.
     */
    public ThirdLoginUser_Table(com.raizlabs.android.dbflow.config.b_2 databaseHolder) {
        super(databaseHolder);
    }

    @Override
    public final Class<ThirdLoginUser> getModelClass() {
        return ThirdLoginUser.class;
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Resolves a column name to its static property, and throws IllegalArgumentException for any
     * name that matches no column of this table.
     */
    @Override
    public final b_2 getProperty(String columnName) {
        // The case labels below are all wrapped in backticks. A name therefore matches only if it
        // has the form `userId` after this call, with the bare column name between backticks.
        columnName = c_2.n(columnName);
        switch (columnName) {
            case "`userId`": {
                return userId;
            }
            case "`userName`": {
                return userName;
            }
            case "`sex`": {
                return sex;
            }
            case "`mobileNo`": {
                return mobileNo;
            }
            case "`idCard`": {
                return idCard;
            }
            case "`address`": {
                return address;
            }
            case "`headImg`": {
                return headImg;
            }
            case "`idPassed`": {
                return idPassed;
            }
            case "`email`": {
                return email;
            }
            case "`marry`": {
                return marry;
            }
            case "`volk`": {
                return volk;
            }
            case "`birthday`": {
                return birthday;
            }
            case "`birthPlace`": {
                return birthPlace;
            }
            case "`degree`": {
                return degree;
            }
            case "`census`": {
                return census;
            }
            case "`token`": {
                return token;
            }
            case "`hasOpenface`": {
                return hasOpenface;
            }
            case "`collectionNum`": {
                return collectionNum;
            }
            case "`businessNum`": {
                return businessNum;
            }
            case "`mid`": {
                return mid;
            }
            case "`yqbToken`": {
                return yqbToken;
            }
            case "`sign`": {
                return sign;
            }
            case "`logintime`": {
                return logintime;
            }
            case "`faceComparasionLoginCount`": {
                return faceComparasionLoginCount;
            }
            case "`hasPassword`": {
                return hasPassword;
            }
            case "`thirdUser`": {
                return thirdUser;
            }
            case "`nickName`": {
                return nickName;
            }
            case "`isBindThird`": {
                return isBindThird;
            }
            case "`wxName`": {
                return wxName;
            }
            case "`qqName`": {
                return qqName;
            }
            case "`alipayName`": {
                return alipayName;
            }
            case "`bindThirdsSave`": {
                return bindThirdsSave;
            }
            case "`certIdListSave`": {
                return certIdListSave;
            }
            case "`nickNameStatus`": {
                return nickNameStatus;
            }
            case "`payAccountId`": {
                return payAccountId;
            }
            // Reached for a name of another table, a misspelling or a differently cased name. The
            // string switch compares exactly, so `MobileNo` would fail.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * The table name is returned with backticks, the same quoting used inside the SQL strings and
     * the ContentValues keys.
     */
    @Override
    public final String getTableName() {
        return "`ThirdLoginUser`";
    }

    /**
     * mobileNo is the declared primary key. A second row with an existing mobileNo conflicts with
     * the first, so each phone number identifies at most one stored user.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ThirdLoginUser`(`userId` TEXT, `userName` TEXT, `sex` TEXT, `mobileNo` TEXT, `idCard` TEXT, `address` TEXT, `headImg` TEXT, `idPassed` TEXT, `email` TEXT, `marry` TEXT, `volk` TEXT, `birthday` TEXT, `birthPlace` TEXT, `degree` TEXT, `census` TEXT, `token` TEXT, `hasOpenface` TEXT, `collectionNum` INTEGER, `businessNum` INTEGER, `mid` TEXT, `yqbToken` TEXT, `sign` TEXT, `logintime` INTEGER, `faceComparasionLoginCount` INTEGER, `hasPassword` TEXT, `thirdUser` TEXT, `nickName` TEXT, `isBindThird` TEXT, `wxName` TEXT, `qqName` TEXT, `alipayName` TEXT, `bindThirdsSave` TEXT, `certIdListSave` TEXT, `nickNameStatus` TEXT, `payAccountId` TEXT, PRIMARY KEY(`mobileNo`))";
    }

    /**
     * Placeholder indexes are offset by start, so column k in the INSERT list goes to index start
     * + k. For example, with start 0, userId binds at 1, mobileNo at 4 and payAccountId at 35,
     * matching the 35 question marks in getCompiledStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(ci.g_2 databaseStatement, ThirdLoginUser model, int start) {
        databaseStatement.B(start + 1, model.userId);
        databaseStatement.B(start + 2, model.userName);
        databaseStatement.B(start + 3, model.sex);
        // mobileNo is the fourth column in the INSERT column list, so it takes offset 4.
        databaseStatement.B(start + 4, model.mobileNo);
        databaseStatement.B(start + 5, model.idCard);
        databaseStatement.B(start + 6, model.address);
        databaseStatement.B(start + 7, model.headImg);
        databaseStatement.B(start + 8, model.idPassed);
        databaseStatement.B(start + 9, model.email);
        databaseStatement.B(start + 10, model.marry);
        databaseStatement.B(start + 11, model.volk);
        databaseStatement.B(start + 12, model.birthday);
        databaseStatement.B(start + 13, model.birthPlace);
        databaseStatement.B(start + 14, model.degree);
        databaseStatement.B(start + 15, model.census);
        databaseStatement.B(start + 16, model.token);
        databaseStatement.B(start + 17, model.hasOpenface);
        // The INTEGER columns are bound with w, while every TEXT column uses B. The method choice
        // follows the column type in getCreationQuery.
        databaseStatement.w(start + 18, model.collectionNum);
        databaseStatement.w(start + 19, model.businessNum);
        databaseStatement.B(start + 20, model.mid);
        databaseStatement.B(start + 21, model.yqbToken);
        databaseStatement.B(start + 22, model.sign);
        // logintime is a Long on the model but shares w with the Integer columns. It is stored in
        // the INTEGER column logintime.
        databaseStatement.w(start + 23, model.logintime);
        databaseStatement.w(start + 24, model.faceComparasionLoginCount);
        databaseStatement.B(start + 25, model.hasPassword);
        databaseStatement.B(start + 26, model.thirdUser);
        databaseStatement.B(start + 27, model.nickName);
        databaseStatement.B(start + 28, model.isBindThird);
        databaseStatement.B(start + 29, model.wxName);
        databaseStatement.B(start + 30, model.qqName);
        databaseStatement.B(start + 31, model.alipayName);
        databaseStatement.B(start + 32, model.bindThirdsSave);
        databaseStatement.B(start + 33, model.certIdListSave);
        databaseStatement.B(start + 34, model.nickNameStatus);
        // The last offset, 35, equals the number of placeholders in the INSERT text. Adding a
        // column means extending both the text and this list.
        databaseStatement.B(start + 35, model.payAccountId);
    }

    /**
     * Keys are the backtick-quoted column names, unlike loadFromCursor, which reads by bare names.
     * The map receives all 35 columns, including the primary key mobileNo.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, ThirdLoginUser model) {
        contentValues.put("`userId`", model.userId);
        contentValues.put("`userName`", model.userName);
        contentValues.put("`sex`", model.sex);
        contentValues.put("`mobileNo`", model.mobileNo);
        contentValues.put("`idCard`", model.idCard);
        contentValues.put("`address`", model.address);
        contentValues.put("`headImg`", model.headImg);
        contentValues.put("`idPassed`", model.idPassed);
        contentValues.put("`email`", model.email);
        contentValues.put("`marry`", model.marry);
        contentValues.put("`volk`", model.volk);
        contentValues.put("`birthday`", model.birthday);
        contentValues.put("`birthPlace`", model.birthPlace);
        contentValues.put("`degree`", model.degree);
        contentValues.put("`census`", model.census);
        contentValues.put("`token`", model.token);
        contentValues.put("`hasOpenface`", model.hasOpenface);
        contentValues.put("`collectionNum`", model.collectionNum);
        contentValues.put("`businessNum`", model.businessNum);
        contentValues.put("`mid`", model.mid);
        contentValues.put("`yqbToken`", model.yqbToken);
        contentValues.put("`sign`", model.sign);
        contentValues.put("`logintime`", model.logintime);
        contentValues.put("`faceComparasionLoginCount`", model.faceComparasionLoginCount);
        contentValues.put("`hasPassword`", model.hasPassword);
        contentValues.put("`thirdUser`", model.thirdUser);
        contentValues.put("`nickName`", model.nickName);
        contentValues.put("`isBindThird`", model.isBindThird);
        contentValues.put("`wxName`", model.wxName);
        contentValues.put("`qqName`", model.qqName);
        contentValues.put("`alipayName`", model.alipayName);
        contentValues.put("`bindThirdsSave`", model.bindThirdsSave);
        contentValues.put("`certIdListSave`", model.certIdListSave);
        contentValues.put("`nickNameStatus`", model.nickNameStatus);
        contentValues.put("`payAccountId`", model.payAccountId);
    }

    /**
     * Indexes 1 to 35 fill the SET list of getUpdateStatementQuery in column order, and index 36
     * fills its WHERE clause. Unlike the insert binder, this method takes no start offset.
     */
    @Override
    public final void bindToUpdateStatement(ci.g_2 databaseStatement, ThirdLoginUser model) {
        databaseStatement.B(1, model.userId);
        databaseStatement.B(2, model.userName);
        databaseStatement.B(3, model.sex);
        // mobileNo is written into its own SET slot here. It is also bound at 36 for the WHERE
        // match, so the key value is rewritten with the same value it is matched on.
        databaseStatement.B(4, model.mobileNo);
        databaseStatement.B(5, model.idCard);
        databaseStatement.B(6, model.address);
        databaseStatement.B(7, model.headImg);
        databaseStatement.B(8, model.idPassed);
        databaseStatement.B(9, model.email);
        databaseStatement.B(10, model.marry);
        databaseStatement.B(11, model.volk);
        databaseStatement.B(12, model.birthday);
        databaseStatement.B(13, model.birthPlace);
        databaseStatement.B(14, model.degree);
        databaseStatement.B(15, model.census);
        databaseStatement.B(16, model.token);
        databaseStatement.B(17, model.hasOpenface);
        databaseStatement.w(18, model.collectionNum);
        databaseStatement.w(19, model.businessNum);
        databaseStatement.B(20, model.mid);
        databaseStatement.B(21, model.yqbToken);
        databaseStatement.B(22, model.sign);
        databaseStatement.w(23, model.logintime);
        databaseStatement.w(24, model.faceComparasionLoginCount);
        databaseStatement.B(25, model.hasPassword);
        databaseStatement.B(26, model.thirdUser);
        databaseStatement.B(27, model.nickName);
        databaseStatement.B(28, model.isBindThird);
        databaseStatement.B(29, model.wxName);
        databaseStatement.B(30, model.qqName);
        databaseStatement.B(31, model.alipayName);
        databaseStatement.B(32, model.bindThirdsSave);
        databaseStatement.B(33, model.certIdListSave);
        databaseStatement.B(34, model.nickNameStatus);
        databaseStatement.B(35, model.payAccountId);
        // This 36th placeholder is the WHERE `mobileNo`=? condition. The row updated is the one
        // whose key equals the model's current mobileNo, and a model with an unstored mobileNo
        // matches no row.
        databaseStatement.B(36, model.mobileNo);
    }

    /**
     * This text lists its 35 columns in the order bindToInsertStatement uses for offsets 1 to 35.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ThirdLoginUser`(`userId`,`userName`,`sex`,`mobileNo`,`idCard`,`address`,`headImg`,`idPassed`,`email`,`marry`,`volk`,`birthday`,`birthPlace`,`degree`,`census`,`token`,`hasOpenface`,`collectionNum`,`businessNum`,`mid`,`yqbToken`,`sign`,`logintime`,`faceComparasionLoginCount`,`hasPassword`,`thirdUser`,`nickName`,`isBindThird`,`wxName`,`qqName`,`alipayName`,`bindThirdsSave`,`certIdListSave`,`nickNameStatus`,`payAccountId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Every column, key included, is rewritten, and the row is selected by mobileNo in the final
     * placeholder. That gives 36 placeholders, the count that bindToUpdateStatement fills.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ThirdLoginUser` SET `userId`=?,`userName`=?,`sex`=?,`mobileNo`=?,`idCard`=?,`address`=?,`headImg`=?,`idPassed`=?,`email`=?,`marry`=?,`volk`=?,`birthday`=?,`birthPlace`=?,`degree`=?,`census`=?,`token`=?,`hasOpenface`=?,`collectionNum`=?,`businessNum`=?,`mid`=?,`yqbToken`=?,`sign`=?,`logintime`=?,`faceComparasionLoginCount`=?,`hasPassword`=?,`thirdUser`=?,`nickName`=?,`isBindThird`=?,`wxName`=?,`qqName`=?,`alipayName`=?,`bindThirdsSave`=?,`certIdListSave`=?,`nickNameStatus`=?,`payAccountId`=? WHERE `mobileNo`=?";
    }

    /**
     * Deletion is keyed only on mobileNo, so the other fields of the model have no effect on which
     * row is removed.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ThirdLoginUser` WHERE `mobileNo`=?";
    }

    /**
     * The single placeholder in getDeleteStatementQuery is filled with the model's primary key.
     */
    @Override
    public final void bindToDeleteStatement(ci.g_2 databaseStatement, ThirdLoginUser model) {
        databaseStatement.B(1, model.mobileNo);
    }

    /**
     * Builds a query on the ThirdLoginUser class, restricted by the mobileNo condition from
     * getPrimaryConditionClause, and evaluates it with the given wrapper. Existence is therefore
     * decided by the key alone, not by the other column values.
     */
    @Override
    public final boolean exists(ThirdLoginUser model, i_2 wrapper) {
        return n_2.c()
            .a(ThirdLoginUser.class).t(getPrimaryConditionClause(model)).e(wrapper);
    }

    /**
     * Supplies an empty model that loadFromCursor can then fill field by field.
     */
    @Override
    public final ThirdLoginUser newInstance() {
        return new ThirdLoginUser();
    }

    /**
     * Fills every one of the model's 35 column fields from the current cursor row, looking each up
     * by its bare, unquoted column name. Fields are overwritten, not merged, so the passed-in
     * model ends up holding only that row's values.
     */
    @Override
    public final void loadFromCursor(j_2 cursor, ThirdLoginUser model) {
        // String columns are read through g, and the INTEGER columns through c or e, following the
        // same column order as the other lists.
        model.userId = cursor.g("userId");
        model.userName = cursor.g("userName");
        model.sex = cursor.g("sex");
        model.mobileNo = cursor.g("mobileNo");
        model.idCard = cursor.g("idCard");
        model.address = cursor.g("address");
        model.headImg = cursor.g("headImg");
        model.idPassed = cursor.g("idPassed");
        model.email = cursor.g("email");
        model.marry = cursor.g("marry");
        model.volk = cursor.g("volk");
        model.birthday = cursor.g("birthday");
        model.birthPlace = cursor.g("birthPlace");
        model.degree = cursor.g("degree");
        model.census = cursor.g("census");
        model.token = cursor.g("token");
        model.hasOpenface = cursor.g("hasOpenface");
        // collectionNum, businessNum and faceComparasionLoginCount are Integer fields read through
        // c. logintime, the Long field, is read separately through e.
        model.collectionNum = cursor.c("collectionNum");
        model.businessNum = cursor.c("businessNum");
        model.mid = cursor.g("mid");
        model.yqbToken = cursor.g("yqbToken");
        model.sign = cursor.g("sign");
        // logintime is the only column read through e, matching its Long field type and its w bind
        // in the statement binders.
        model.logintime = cursor.e("logintime");
        model.faceComparasionLoginCount = cursor.c("faceComparasionLoginCount");
        model.hasPassword = cursor.g("hasPassword");
        model.thirdUser = cursor.g("thirdUser");
        model.nickName = cursor.g("nickName");
        model.isBindThird = cursor.g("isBindThird");
        model.wxName = cursor.g("wxName");
        model.qqName = cursor.g("qqName");
        model.alipayName = cursor.g("alipayName");
        model.bindThirdsSave = cursor.g("bindThirdsSave");
        model.certIdListSave = cursor.g("certIdListSave");
        model.nickNameStatus = cursor.g("nickNameStatus");
        model.payAccountId = cursor.g("payAccountId");
    }

    /**
     * Builds a fresh condition holding a single equality on mobileNo with the model's value.
     * exists uses it to match the row that the update and delete statements also target.
     */
    @Override
    public final l_2 getPrimaryConditionClause(ThirdLoginUser model) {
        l_2 clause = l_2.x();
        // Only the primary key is added. Two models with the same mobileNo but different other
        // fields yield the same condition.
        clause.v(mobileNo.a(model.mobileNo));
        return clause;
    }
}
