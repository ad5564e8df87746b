/*
 * Maps the User model onto a SQLite table named User through the DBFlow classes it extends. It
 * holds one static column constant per field, the SQL text for create, insert, update and delete,
 * and methods that copy User fields into statements or ContentValues and back out of a cursor.
 * Every write and read walks the same 35 columns in the same order, so the constant array, the SQL
 * strings, the bind indexes and the cursor reads must all change together. mobileNo is the primary
 * key and the only value used to find a row for delete, update and exists checks.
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
 * Each method here returns fixed data or copies fields one by one; none keeps state between calls
 * beyond the static constants.
 */
public final class User_Table extends g_2<User> {

    /**
     * Each constant pairs User.class with one column name, and its type argument follows the SQL
     * type: String for TEXT columns, Integer or Long for the INTEGER ones.
     */
    public static final b_2<String> userId = new b_2(User.class, "userId");
    public static final b_2<String> userName = new b_2(User.class, "userName");
    public static final b_2<String> sex = new b_2(User.class, "sex");
    public static final b_2<String> mobileNo = new b_2(User.class, "mobileNo");
    public static final b_2<String> idCard = new b_2(User.class, "idCard");
    public static final b_2<String> address = new b_2(User.class, "address");
    public static final b_2<String> headImg = new b_2(User.class, "headImg");
    public static final b_2<String> idPassed = new b_2(User.class, "idPassed");
    public static final b_2<String> email = new b_2(User.class, "email");
    public static final b_2<String> marry = new b_2(User.class, "marry");
    public static final b_2<String> volk = new b_2(User.class, "volk");
    public static final b_2<String> birthday = new b_2(User.class, "birthday");
    public static final b_2<String> birthPlace = new b_2(User.class, "birthPlace");
    public static final b_2<String> degree = new b_2(User.class, "degree");
    public static final b_2<String> census = new b_2(User.class, "census");
    public static final b_2<String> token = new b_2(User.class, "token");
    public static final b_2<String> hasOpenface = new b_2(User.class, "hasOpenface");
    /**
     * collectionNum, businessNum and faceComparasionLoginCount are Integer columns and logintime
     * is Long; the bind and cursor methods use different calls for these than for the text
     * columns.
     */
    public static final b_2<Integer> collectionNum = new b_2(User.class, "collectionNum");
    public static final b_2<Integer> businessNum = new b_2(User.class, "businessNum");
    public static final b_2<String> mid = new b_2(User.class, "mid");
    public static final b_2<String> yqbToken = new b_2(User.class, "yqbToken");
    public static final b_2<String> sign = new b_2(User.class, "sign");
    public static final b_2<Long> logintime = new b_2(User.class, "logintime");
    public static final b_2<Integer> faceComparasionLoginCount = new b_2(User.class, "faceComparasionLoginCount");
    public static final b_2<String> hasPassword = new b_2(User.class, "hasPassword");
    public static final b_2<String> thirdUser = new b_2(User.class, "thirdUser");
    public static final b_2<String> nickName = new b_2(User.class, "nickName");
    public static final b_2<String> isBindThird = new b_2(User.class, "isBindThird");

    public static final b_2<String> wxName = new b_2(User.class, "wxName");
    public static final b_2<String> qqName = new b_2(User.class, "qqName");
    public static final b_2<String> alipayName = new b_2(User.class, "alipayName");
    public static final b_2<String> bindThirdsSave = new b_2(User.class, "bindThirdsSave");

    public static final b_2<String> certIdListSave = new b_2(User.class, "certIdListSave");

    public static final b_2<String> nickNameStatus = new b_2(User.class, "nickNameStatus");

    public static final b_2<String> payAccountId = new b_2(User.class, "payAccountId");

    /**
     * The order here matches the column order in the insert, update and creation SQL and the bind
     * index order. A new column has to go into the same position in each of them, or values land
     * in the wrong columns.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{userId, userName, sex, mobileNo,
            idCard, address, headImg, idPassed, email, marry, volk, birthday, birthPlace, degree, census,
            token, hasOpenface, collectionNum, businessNum, mid,
            yqbToken, sign, logintime, faceComparasionLoginCount, hasPassword, thirdUser,
            nickName, isBindThird, wxName, qqName, alipayName, bindThirdsSave, certIdListSave, nickNameStatus, payAccountId};

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Lists all 35 columns in constant order; bindToInsertStatement fills the placeholders,
        // shifted by its offset argument.
        return "INSERT INTO `User`(`userId`,`userName`,`sex`,`mobileNo`,`idCard`,`address`,`headImg`,`idPassed`,`email`,`marry`,`volk`,`birthday`,`birthPlace`,`degree`,`census`,`token`,`hasOpenface`,`collectionNum`,`businessNum`,`mid`,`yqbToken`,`sign`,`logintime`,`faceComparasionLoginCount`,`hasPassword`,`thirdUser`,`nickName`,`isBindThird`,`wxName`,`qqName`,`alipayName`,`bindThirdsSave`,`certIdListSave`,`nickNameStatus`,`payAccountId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Because of IF NOT EXISTS, editing this string does not alter a table that already exists
        // on the device. mobileNo is the primary key, so two users with the same mobileNo cannot
        // both be stored.
        return "CREATE TABLE IF NOT EXISTS `User`(`userId` TEXT, `userName` TEXT, `sex` TEXT, `mobileNo` TEXT, `idCard` TEXT, `address` TEXT, `headImg` TEXT, `idPassed` TEXT, `email` TEXT, `marry` TEXT, `volk` TEXT, `birthday` TEXT, `birthPlace` TEXT, `degree` TEXT, `census` TEXT, `token` TEXT, `hasOpenface` TEXT, `collectionNum` INTEGER, `businessNum` INTEGER, `mid` TEXT, `yqbToken` TEXT, `sign` TEXT, `logintime` INTEGER, `faceComparasionLoginCount` INTEGER, `hasPassword` TEXT, `thirdUser` TEXT, `nickName` TEXT, `isBindThird` TEXT, `wxName` TEXT, `qqName` TEXT, `alipayName` TEXT, `bindThirdsSave` TEXT, `certIdListSave` TEXT, `nickNameStatus` TEXT, `payAccountId` TEXT, PRIMARY KEY(`mobileNo`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // The single placeholder is bound by bindToDeleteStatement with the model's mobileNo.
        return "DELETE FROM `User` WHERE `mobileNo`=?";
    }

    @Override
    public final Class<User> getModelClass() {
        return User.class;
    }

    @Override
    public final b_2 getProperty(String str) {
        // The argument passes through c_2.n before matching, and the cases compare against
        // backquoted names such as "`email`". A name that comes out of c_2.n as anything not
        // listed reaches the default branch and throws instead of returning null.
        String normalize = c_2.n(str);
        switch (normalize) {
            case "`faceComparasionLoginCount`":
                return faceComparasionLoginCount;
            case "`email`":
                return email;
            case "`hasOpenface`":
                return hasOpenface;
            case "`marry`":
                return marry;
            case "`thirdUser`":
                return thirdUser;
            case "`token`":
                return token;
            case "`sign`":
                return sign;
            case "`volk`":
                return volk;
            case "`userName`":
                return userName;
            case "`mobileNo`":
                return mobileNo;
            case "`collectionNum`":
                return collectionNum;
            case "`userId`":
                return userId;
            case "`hasPassword`":
                return hasPassword;
            case "`mid`":
                return mid;
            case "`sex`":
                return sex;
            case "`census`":
                return census;
            case "`nickName`":
                return nickName;
            case "`isBindThird`":
                return isBindThird;
            case "`idPassed`":
                return idPassed;
            case "`birthPlace`":
                return birthPlace;
            case "`businessNum`":
                return businessNum;
            case "`degree`":
                return degree;
            case "`address`":
                return address;
            case "`birthday`":
                return birthday;
            case "`idCard`":
                return idCard;
            case "`headImg`":
                return headImg;
            case "`yqbToken`":
                return yqbToken;
            case "`logintime`":
                return logintime;
            case "`wxName`":
                return wxName;
            case "`qqName`":
                return qqName;
            case "`alipayName`":
                return alipayName;
            case "`bindThirdsSave`":
                return bindThirdsSave;
            case "`certIdListSave`":
                return certIdListSave;
            case "`nickNameStatus`":
                return nickNameStatus;
            case "`payAccountId`":
                return payAccountId;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        // The name is backquoted, the same form used inside every SQL string above.
        return "`User`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Takes 36 parameters: the 35 SET values in constant order, then the WHERE value for
        // mobileNo.
        return "UPDATE `User` SET `userId`=?,`userName`=?,`sex`=?,`mobileNo`=?,`idCard`=?,`address`=?,`headImg`=?,`idPassed`=?,`email`=?,`marry`=?,`volk`=?,`birthday`=?,`birthPlace`=?,`degree`=?,`census`=?,`token`=?,`hasOpenface`=?,`collectionNum`=?,`businessNum`=?,`mid`=?,`yqbToken`=?,`sign`=?,`logintime`=?,`faceComparasionLoginCount`=?,`hasPassword`=?,`thirdUser`=?,`nickName`=?,`isBindThird`=?,`wxName`=?,`qqName`=?,`alipayName`=?,`bindThirdsSave`=?,`certIdListSave`=?,`nickNameStatus`=?,`payAccountId`=? WHERE `mobileNo`=?";
    }

    public User_Table(com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
        // The database definition is handed to the superclass; nothing is stored in this class.
        super(databaseDefinition);
    }

    @Override
    public final void bindToDeleteStatement(ci.g_2 statement, User user) {
        // Index 1 is the only placeholder in the delete SQL, so only mobileNo is needed to remove
        // a row.
        statement.B(1, user.mobileNo);
    }

    @Override
    public final void bindToInsertStatement(ci.g_2 statement, User user, int i) {
        // The offset i shifts every index. With i = 0, userId goes to parameter 1 and payAccountId
        // to parameter 35. With i = 10, the same fields go to 11 and 45.
        statement.B(i + 1, user.userId);
        statement.B(i + 2, user.userName);
        statement.B(i + 3, user.sex);
        statement.B(i + 4, user.mobileNo);
        statement.B(i + 5, user.idCard);
        statement.B(i + 6, user.address);
        statement.B(i + 7, user.headImg);
        statement.B(i + 8, user.idPassed);
        statement.B(i + 9, user.email);
        statement.B(i + 10, user.marry);
        statement.B(i + 11, user.volk);
        statement.B(i + 12, user.birthday);
        statement.B(i + 13, user.birthPlace);
        statement.B(i + 14, user.degree);
        statement.B(i + 15, user.census);
        statement.B(i + 16, user.token);
        statement.B(i + 17, user.hasOpenface);
        // Numeric fields go through w and text fields through B, in step with the INTEGER and TEXT
        // types in the creation SQL.
        statement.w(i + 18, user.collectionNum);
        statement.w(i + 19, user.businessNum);
        statement.B(i + 20, user.mid);
        statement.B(i + 21, user.yqbToken);
        statement.B(i + 22, user.sign);
        statement.w(i + 23, user.logintime);
        statement.w(i + 24, user.faceComparasionLoginCount);
        statement.B(i + 25, user.hasPassword);
        statement.B(i + 26, user.thirdUser);
        statement.B(i + 27, user.nickName);
        statement.B(i + 28, user.isBindThird);
        statement.B(i + 29, user.wxName);
        statement.B(i + 30, user.qqName);
        statement.B(i + 31, user.alipayName);
        statement.B(i + 32, user.bindThirdsSave);
        statement.B(i + 33, user.certIdListSave);
        statement.B(i + 34, user.nickNameStatus);
        statement.B(i + 35, user.payAccountId);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, User user) {
        // Keys are backquoted column names, the same spelling as in the SQL strings, one entry per
        // column.
        contentValues.put("`userId`", user.userId);
        contentValues.put("`userName`", user.userName);
        contentValues.put("`sex`", user.sex);
        contentValues.put("`mobileNo`", user.mobileNo);
        contentValues.put("`idCard`", user.idCard);
        contentValues.put("`address`", user.address);
        contentValues.put("`headImg`", user.headImg);
        contentValues.put("`idPassed`", user.idPassed);
        contentValues.put("`email`", user.email);
        contentValues.put("`marry`", user.marry);
        contentValues.put("`volk`", user.volk);
        contentValues.put("`birthday`", user.birthday);
        contentValues.put("`birthPlace`", user.birthPlace);
        contentValues.put("`degree`", user.degree);
        contentValues.put("`census`", user.census);
        contentValues.put("`token`", user.token);
        contentValues.put("`hasOpenface`", user.hasOpenface);
        // valueOf gives the boxed Integer or Long that the ContentValues put overloads accept for
        // the numeric columns.
        contentValues.put("`collectionNum`", Integer.valueOf(user.collectionNum));
        contentValues.put("`businessNum`", Integer.valueOf(user.businessNum));
        contentValues.put("`mid`", user.mid);
        contentValues.put("`yqbToken`", user.yqbToken);
        contentValues.put("`sign`", user.sign);
        contentValues.put("`logintime`", Long.valueOf(user.logintime));
        contentValues.put("`faceComparasionLoginCount`", Integer.valueOf(user.faceComparasionLoginCount));
        contentValues.put("`hasPassword`", user.hasPassword);
        contentValues.put("`thirdUser`", user.thirdUser);
        contentValues.put("`nickName`", user.nickName);
        contentValues.put("`isBindThird`", user.isBindThird);
        contentValues.put("`wxName`", user.wxName);
        contentValues.put("`qqName`", user.qqName);
        contentValues.put("`alipayName`", user.alipayName);
        contentValues.put("`bindThirdsSave`", user.bindThirdsSave);
        contentValues.put("`certIdListSave`", user.certIdListSave);
        contentValues.put("`nickNameStatus`", user.nickNameStatus);
        contentValues.put("`payAccountId`", user.payAccountId);
    }

    @Override
    public final void bindToUpdateStatement(ci.g_2 statement, User user) {
        // Indexes 1 to 35 follow the order of the SET list in getUpdateStatementQuery.
        statement.B(1, user.userId);
        statement.B(2, user.userName);
        statement.B(3, user.sex);
        statement.B(4, user.mobileNo);
        statement.B(5, user.idCard);
        statement.B(6, user.address);
        statement.B(7, user.headImg);
        statement.B(8, user.idPassed);
        statement.B(9, user.email);
        statement.B(10, user.marry);
        statement.B(11, user.volk);
        statement.B(12, user.birthday);
        statement.B(13, user.birthPlace);
        statement.B(14, user.degree);
        statement.B(15, user.census);
        statement.B(16, user.token);
        statement.B(17, user.hasOpenface);
        statement.w(18, user.collectionNum);
        statement.w(19, user.businessNum);
        statement.B(20, user.mid);
        statement.B(21, user.yqbToken);
        statement.B(22, user.sign);
        statement.w(23, user.logintime);
        statement.w(24, user.faceComparasionLoginCount);
        statement.B(25, user.hasPassword);
        statement.B(26, user.thirdUser);
        statement.B(27, user.nickName);
        statement.B(28, user.isBindThird);
        statement.B(29, user.wxName);
        statement.B(30, user.qqName);
        statement.B(31, user.alipayName);
        statement.B(32, user.bindThirdsSave);
        statement.B(33, user.certIdListSave);
        statement.B(34, user.nickNameStatus);
        statement.B(35, user.payAccountId);
        // Index 36 fills WHERE `mobileNo`=? with the model's current mobileNo. If that field was
        // changed after loading, the update targets the row whose key equals the new value, and
        // the old row is left as it was.
        statement.B(36, user.mobileNo);
    }

    @Override
    public final boolean exists(User user, i_2 databaseWrapper) {
        // The only condition is the primary-key clause from getPrimaryConditionClause, so the
        // answer depends on mobileNo alone and not on any other field.
        return n_2.c().a(User.class).t(getPrimaryConditionClause(user)).e(databaseWrapper);
    }

    @Override
    public final l_2 getPrimaryConditionClause(User user) {
        // The clause starts empty from l_2.x() and gets a single condition on mobileNo, matching
        // PRIMARY KEY(`mobileNo`) in the creation SQL.
        l_2 clause = l_2.x();
        clause.v(mobileNo.a(user.mobileNo));
        return clause;
    }

    @Override
    public final void loadFromCursor(j_2 flowCursor, User user) {
        // Columns are looked up by unquoted name. g reads the text columns, c the int columns and
        // e the long logintime column, and every field of the passed User is overwritten.
        user.userId = flowCursor.g("userId");
        user.userName = flowCursor.g("userName");
        user.sex = flowCursor.g("sex");
        user.mobileNo = flowCursor.g("mobileNo");
        user.idCard = flowCursor.g("idCard");
        user.address = flowCursor.g("address");
        user.headImg = flowCursor.g("headImg");
        user.idPassed = flowCursor.g("idPassed");
        user.email = flowCursor.g("email");
        user.marry = flowCursor.g("marry");
        user.volk = flowCursor.g("volk");
        user.birthday = flowCursor.g("birthday");
        user.birthPlace = flowCursor.g("birthPlace");
        user.degree = flowCursor.g("degree");
        user.census = flowCursor.g("census");
        user.token = flowCursor.g("token");
        user.hasOpenface = flowCursor.g("hasOpenface");
        // The numeric columns use c and e instead of g, matching their INTEGER type in the
        // creation SQL.
        user.collectionNum = flowCursor.c("collectionNum");
        user.businessNum = flowCursor.c("businessNum");
        user.mid = flowCursor.g("mid");
        user.yqbToken = flowCursor.g("yqbToken");
        user.sign = flowCursor.g("sign");
        user.logintime = flowCursor.e("logintime");
        user.faceComparasionLoginCount = flowCursor.c("faceComparasionLoginCount");
        user.hasPassword = flowCursor.g("hasPassword");
        user.thirdUser = flowCursor.g("thirdUser");
        user.nickName = flowCursor.g("nickName");
        user.isBindThird = flowCursor.g("isBindThird");
        user.wxName = flowCursor.g("wxName");
        user.qqName = flowCursor.g("qqName");
        user.alipayName = flowCursor.g("alipayName");
        user.bindThirdsSave = flowCursor.g("bindThirdsSave");
        user.certIdListSave = flowCursor.g("certIdListSave");
        user.nickNameStatus = flowCursor.g("nickNameStatus");
        user.payAccountId = flowCursor.g("payAccountId");
    }

    @Override
    public final User newInstance() {
        // Returns an empty User, which loadFromCursor then fills from a row.
        return new User();
    }
}
