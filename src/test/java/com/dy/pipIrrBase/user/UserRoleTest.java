/*
 * Tests the user and role endpoints against the database: the default password, user listing and
 * lookup, save, update and delete, password change and reset, user info with permissions, and role
 * permissions. postJson sends a JSON body through the shared call helper. save posts a body,
 * expects code 0001, and then finds the new row's ID by name using one of the two ID queries.
 * Names start with a per-instance nanoTime tag so that name filters find only this test's rows.
 * Passwords are compared as the MD5 hex of their plain text, with the default taken from
 * user.defaultPassword.
 */
package com.dy.pipIrrBase.user;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dy.pipIrrBase.ApiTest;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.util.DigestUtils;

class UserRoleTest extends ApiTest {
    /**
     * Each query finds a row by name; save uses one of them to turn the name it just saved into an
     * ID.
     */
    private static final String USER_ID = "SELECT id FROM ba_user WHERE user_name = ?";
    private static final String ROLE_ID = "SELECT id FROM ba_role WHERE name = ?";

    @Value("${user.defaultPassword}")
    private String defaultPassword;

    /**
     * Created anew for each test instance, so every test's user and role names are distinct.
     */
    private final String tag = "T" + System.nanoTime();

    private JSONObject postJson(String path, String body) throws Exception {
        return call(post(path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /** 经接口保存，返回按名称查得的ID */
    private long save(String path, String body, String idSql, String name) throws Exception {
        assertThat(postJson(path, body).getString("code")).isEqualTo("0001");
        // queryForObject fails if more than one row matches, so the name must be unique, which the
        // tag provides.
        return jdbc.queryForObject(idSql, Long.class, name);
    }

    private static String md5(String s) {
        // MD5 of the UTF-8 bytes as lowercase hex, the form in which these tests expect stored
        // passwords.
        return DigestUtils.md5DigestAsHex(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void 默认密码() throws Exception {
        JSONObject res = call(get("/user/defaultPassword"));
        assertThat(res.getString("code")).isEqualTo("0001");
        assertThat(res.getString("content")).isEqualTo(defaultPassword);
    }

    @Test
    void 用户的查询() throws Exception {
        // A roleId of 0 creates a new role; 角色的授权查询与删除 shows that an existing ID renames the role
        // instead.
        long role = save("/role/addPermissions", "{\"roleId\":0,\"roleName\":\"" + tag + "r\"}", ROLE_ID, tag + "r");
        long block = System.nanoTime();
        // The block is inserted directly because only its ID and name are needed to produce
        // blockName.
        jdbc.update("INSERT INTO ba_block (id, name) VALUES (?, ?)", block, tag + "b");
        long a = save("/user/save", "{\"userName\":\"" + tag + "a\",\"phone\":\"" + tag + "1\",\"blockId\":" + block
                + ",\"roleIds\":[" + role + "]}", USER_ID, tag + "a");
        long b = save("/user/save", "{\"userName\":\"" + tag + "b\",\"phone\":\"" + tag + "2\"}", USER_ID, tag + "b");

        // Page 1 of size 1 holds a, the first user saved, and page 2 holds b.
        JSONObject page = call(get("/user/some").param("name", tag).param("pageCurr", "1").param("pageSize", "1")).getJSONObject("content");
        assertThat(page.getLong("itemTotal")).isEqualTo(2L);
        JSONObject first = page.getJSONArray("obj").getJSONObject(0);
        assertThat(first.getString("id")).isEqualTo(String.valueOf(a));
        assertThat(first.getString("blockName")).isEqualTo(tag + "b");
        // roleIds come back as strings, and roleNames lists the matching names.
        assertThat(first.getJSONArray("roleIds")).containsExactly(String.valueOf(role));
        assertThat(first.getJSONArray("roleNames")).containsExactly(tag + "r");
        JSONObject page2 = call(get("/user/some").param("name", tag).param("pageCurr", "2").param("pageSize", "1")).getJSONObject("content");
        assertThat(page2.getJSONArray("obj").getJSONObject(0).getString("id")).isEqualTo(String.valueOf(b));
        JSONArray byPhone = call(get("/user/some").param("phone", tag + "2")).getJSONObject("content").getJSONArray("obj");
        assertThat(byPhone).hasSize(1);
        assertThat(byPhone.getJSONObject(0).getString("userName")).isEqualTo(tag + "b");

        JSONObject one = call(get("/user/one").param("id", String.valueOf(a))).getJSONObject("content");
        assertThat(one.getString("userName")).isEqualTo(tag + "a");
        assertThat(one.getLong("blockId")).isEqualTo(block);

        JSONArray simple = call(get("/user/simple_users")).getJSONArray("content");
        // The simple list is unfiltered, so the test only checks that both IDs are included.
        assertThat(simple.stream().map(o -> ((JSONObject) o).getString("id"))).contains(String.valueOf(a), String.valueOf(b));
    }

    @Test
    void 用户的保存修改与删除() throws Exception {
        long r1 = save("/role/addPermissions", "{\"roleId\":0,\"roleName\":\"" + tag + "r1\"}", ROLE_ID, tag + "r1");
        long r2 = save("/role/addPermissions", "{\"roleId\":0,\"roleName\":\"" + tag + "r2\"}", ROLE_ID, tag + "r2");
        long a = save("/user/save", "{\"userName\":\"" + tag + "a\",\"password\":\"pw\",\"roleIds\":[" + r1 + "," + r2 + "]}", USER_ID, tag + "a");
        long b = save("/user/save", "{\"userName\":\"" + tag + "b\"}", USER_ID, tag + "b");
        // A given password is stored as its MD5; when none is given, the default password is
        // hashed instead.
        assertThat(jdbc.queryForObject("SELECT password FROM ba_user WHERE id = ?", String.class, a)).isEqualTo(md5("pw"));
        assertThat(jdbc.queryForObject("SELECT password FROM ba_user WHERE id = ?", String.class, b)).isEqualTo(md5(defaultPassword));
        String rolesOf = "SELECT role_id FROM ba_user_role WHERE user_id = ? ORDER BY role_id";
        // Both roles are linked; ORDER BY role_id makes the comparison independent of insert
        // order.
        assertThat(jdbc.queryForList(rolesOf, Long.class, a)).containsExactly(r1, r2);

        // An empty user name is refused with code 0002, and the unique phone shows that no row was
        // written.
        JSONObject empty = postJson("/user/save", "{\"userName\":\"\",\"phone\":\"" + tag + "\"}");
        assertThat(empty.getString("code")).isEqualTo("0002");
        assertThat(empty.getString("msg")).isEqualTo("用户名称不能为空");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ba_user WHERE phone = ?", Integer.class, tag)).isZero();

        // Updating with roleIds [r2] replaces the links, so r1 is gone afterwards.
        JSONObject upd = postJson("/user/update", "{\"id\":" + a + ",\"userName\":\"" + tag + "c\",\"roleIds\":[" + r2 + "]}");
        assertThat(upd.getBoolean("content")).isTrue();
        assertThat(jdbc.queryForObject("SELECT user_name FROM ba_user WHERE id = ?", String.class, a)).isEqualTo(tag + "c");
        assertThat(jdbc.queryForList(rolesOf, Long.class, a)).containsExactly(r2);

        // Deletion is logical: deleted becomes 1 and the user disappears from /user/some and
        // /user/simple_users.
        assertThat(call(get("/user/delete").param("id", String.valueOf(b))).getBoolean("content")).isTrue();
        assertThat(jdbc.queryForObject("SELECT deleted FROM ba_user WHERE id = ?", Integer.class, b)).isEqualTo(1);
        JSONArray left = call(get("/user/some").param("name", tag)).getJSONObject("content").getJSONArray("obj");
        assertThat(left.stream().map(o -> ((JSONObject) o).getString("id"))).containsExactly(String.valueOf(a));
        JSONArray simple = call(get("/user/simple_users")).getJSONArray("content");
        assertThat(simple.stream().map(o -> ((JSONObject) o).getString("id"))).doesNotContain(String.valueOf(b));
    }

    @Test
    void 修改与重置密码() throws Exception {
        long a = save("/user/save", "{\"userName\":\"" + tag + "\",\"password\":\"old\"}", USER_ID, tag);
        String pwOf = "SELECT password FROM ba_user WHERE id = ?";

        // A wrong old password returns code 0003 and leaves the stored hash unchanged.
        JSONObject wrong = postJson("/user/changePassword", "{\"id\":\"" + a + "\",\"oldPassword\":\"bad\",\"newPassword\":\"new\"}");
        assertThat(wrong.getString("code")).isEqualTo("0003");
        assertThat(wrong.getString("msg")).isEqualTo("旧密码不正确，请求失败");
        assertThat(jdbc.queryForObject(pwOf, String.class, a)).isEqualTo(md5("old"));

        JSONObject right = postJson("/user/changePassword", "{\"id\":\"" + a + "\",\"oldPassword\":\"old\",\"newPassword\":\"new\"}");
        assertThat(right.getBoolean("content")).isTrue();
        assertThat(jdbc.queryForObject(pwOf, String.class, a)).isEqualTo(md5("new"));

        // Reset stores the MD5 of the default password.
        assertThat(postJson("/user/resetPassword", "{\"id\":\"" + a + "\"}").getBoolean("content")).isTrue();
        assertThat(jdbc.queryForObject(pwOf, String.class, a)).isEqualTo(md5(defaultPassword));
    }

    @Test
    void 用户信息与权限() throws Exception {
        // permissions is a JSON array sent as a string inside the JSON body, hence the double
        // escaping; the server receives the text ["p1","p2"].
        long r1 = save("/role/addPermissions", "{\"roleId\":0,\"roleName\":\"" + tag + "r1\",\"permissions\":\"[\\\"p1\\\",\\\"p2\\\"]\"}", ROLE_ID, tag + "r1");
        long r2 = save("/role/addPermissions", "{\"roleId\":0,\"roleName\":\"" + tag + "r2\",\"permissions\":\"[\\\"p3\\\"]\"}", ROLE_ID, tag + "r2");
        long block = System.nanoTime();
        jdbc.update("INSERT INTO ba_block (id, name) VALUES (?, ?)", block, tag + "b");
        // a has both roles and a block, while b has neither.
        long a = save("/user/save", "{\"userName\":\"" + tag + "a\",\"phone\":\"139\",\"blockId\":" + block
                + ",\"roleIds\":[" + r1 + "," + r2 + "]}", USER_ID, tag + "a");
        long b = save("/user/save", "{\"userName\":\"" + tag + "b\"}", USER_ID, tag + "b");

        JSONObject info = call(get("/user/getUserInfos/" + a)).getJSONObject("content");
        assertThat(info.getString("userName")).isEqualTo(tag + "a");
        assertThat(info.getString("phone")).isEqualTo("139");
        assertThat(info.getString("blockId")).isEqualTo(String.valueOf(block));
        assertThat(info.getString("blockName")).isEqualTo(tag + "b");
        assertThat(info.getJSONArray("roleIds")).containsExactly(String.valueOf(r1), String.valueOf(r2));
        assertThat(info.getJSONArray("roleNames")).containsExactly(tag + "r1", tag + "r2");
        // The permissions of a's roles are merged in role order: p1 and p2 from r1, then p3 from
        // r2.
        assertThat(info.getJSONArray("permissions")).containsExactly("p1", "p2", "p3");

        JSONObject noBlock = call(get("/user/getUserInfos/" + b));
        assertThat(noBlock.getString("code")).isEqualTo("0001");
        // With no block and no roles, the call still succeeds, with blockName an empty string and
        // permissions an empty array.
        assertThat(noBlock.getJSONObject("content").getString("blockName")).isEmpty();
        assertThat(noBlock.getJSONObject("content").getJSONArray("permissions")).isEmpty();

        // The seeded super administrator, taking the lowest ID if there are several.
        long admin = jdbc.queryForObject("SELECT id FROM ba_user WHERE supper_admin = 1 AND user_name = '超级管理员' ORDER BY id LIMIT 1", Long.class);
        JSONObject adm = call(get("/user/getUserInfos/" + admin)).getJSONObject("content");
        // For the super administrator, permissions and role names are each the single value admin.
        assertThat(adm.getJSONArray("permissions")).containsExactly("admin");
        assertThat(adm.getJSONArray("roleNames")).containsExactly("admin");
    }

    @Test
    void 角色的授权查询与删除() throws Exception {
        String permsOf = "SELECT permissions FROM ba_role_permissions WHERE roleid = ?";
        long r = save("/role/addPermissions", "{\"roleId\":0,\"roleName\":\"" + tag + "a\",\"permissions\":\"[\\\"p1\\\",\\\"p2\\\"]\",\"operator\":5}", ROLE_ID, tag + "a");
        // Permissions are stored as the raw JSON text, and an operator value of 5 is accepted with
        // them.
        assertThat(jdbc.queryForList(permsOf, String.class, r)).containsExactly("[\"p1\",\"p2\"]");

        JSONObject page = call(get("/role/roles").param("roleName", tag)).getJSONObject("content");
        assertThat(page.getLong("itemTotal")).isEqualTo(1L);
        JSONObject role = page.getJSONArray("obj").getJSONObject(0);
        assertThat(role.getLong("roleId")).isEqualTo(r);
        // The role listing turns the stored text back into an array.
        assertThat(role.getJSONArray("permissions")).containsExactly("p1", "p2");

        // Posting an existing roleId renames the role and replaces its permission text.
        JSONObject rename = postJson("/role/addPermissions", "{\"roleId\":" + r + ",\"roleName\":\"" + tag + "b\",\"permissions\":\"[\\\"p3\\\"]\"}");
        assertThat(rename.getBoolean("content")).isTrue();
        assertThat(jdbc.queryForObject("SELECT name FROM ba_role WHERE id = ?", String.class, r)).isEqualTo(tag + "b");
        assertThat(jdbc.queryForList(permsOf, String.class, r)).containsExactly("[\"p3\"]");

        // With neither roleId nor roleName, the request is refused with 授权错误, and no permission
        // row containing the tag is written.
        JSONObject neither = postJson("/role/addPermissions", "{\"permissions\":\"[\\\"" + tag + "\\\"]\"}");
        assertThat(neither.getString("code")).isEqualTo("0002");
        assertThat(neither.getString("msg")).isEqualTo("授权错误");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ba_role_permissions WHERE permissions LIKE ?", Integer.class, "%" + tag + "%")).isZero();

        // Deletion marks the role deleted and removes its permission rows; the listing then finds
        // no match and returns a message string as content instead of a page.
        assertThat(postJson("/role/delete", "{\"id\":" + r + "}").getBoolean("content")).isTrue();
        assertThat(jdbc.queryForObject("SELECT deleted FROM ba_role WHERE id = ?", Integer.class, r)).isEqualTo(1);
        assertThat(jdbc.queryForList(permsOf, String.class, r)).isEmpty();
        assertThat(call(get("/role/roles").param("roleName", tag)).getString("content")).isEqualTo("没有符合条件的角色记录");
    }
}
