/*
 * Records a login by flagging has_login in shared preferences, putting the token on the current
 * inner user, and handing that user back to the user manager to store.
 */
package user.session;

import com.garneren.lib.base.util.SPUtils;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;

import java.util.ArrayList;
import java.util.List;

public class LoginHelper {
    //保存用户信息
    public static void saveLoginToken(String token) {
        UserManagerImpl userManagerimpl = UserManagerImpl.getInstance();
        SPUtils.getInstance().setParam("has_login", true);
        User user = userManagerimpl.getInnerUser();
        if (user != null) {
            user.setToken(token);
            List list = user.certIdList;
            if (list != null && !list.isEmpty()) {
                // Replaces a non-empty cert id list with a new list holding the same items, so the
                // user no longer shares the old list object.
                List<String> listCopy = new ArrayList<>(user.certIdList);
                user.setCertIdList(listCopy);
            }
        }
        // Runs even when no inner user exists, in which case null is passed.
        userManagerimpl.updateUser(user);
    }
}
