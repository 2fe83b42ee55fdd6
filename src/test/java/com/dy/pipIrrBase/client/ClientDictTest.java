/*
 * Tests the client, client type, dictionary item and intake info endpoints through MockMvc and
 * confirms their effects with JdbcTemplate. postJson sends JSON bodies, getText sends text/plain
 * GETs with at most one parameter, and idByName finds a saved row's ID so later steps can address
 * it. Names carry a nanoTime suffix to stay unique, and nothing is removed afterwards. The
 * dictionary and map-center checks depend on values already present in the test database.
 */
package com.dy.pipIrrBase.client;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson2.JSONObject;
import com.dy.pipIrrBase.ApiTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class ClientDictTest extends ApiTest {

    private JSONObject postJson(String path, String json) throws Exception {
        return call(post(path).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * A null value omits the parameter entirely; String.valueOf would otherwise have sent the text
     * "null".
     */
    private JSONObject getText(String path, String name, Object value) throws Exception {
        var req = get(path).contentType(MediaType.TEXT_PLAIN);
        return call(value == null ? req : req.param(name, String.valueOf(value)));
    }

    /**
     * Matches the exact name. queryForObject throws unless exactly one row matches, which the
     * nanoTime-suffixed names provide.
     */
    private Long idByName(String table, String name) {
        return jdbc.queryForObject("SELECT id FROM " + table + " WHERE name = ?", Long.class, name);
    }

    @Test
    void 农户的增查改删() throws Exception {
        String name = "农户" + System.nanoTime();
        assertThat(postJson("/client/save", "{\"name\":\"" + name + "\",\"phone\":\"13900000000\",\"remark\":\"r\"}")
                .getString("code")).isEqualTo("0001");
        Long id = idByName("ba_client", name);

        // Filtering by the unique name, an itemTotal of 1 confirms that exactly this client was
        // found.
        JSONObject page = postJson("/client/some", "{\"name\":\"" + name + "\",\"pageCurr\":1,\"pageSize\":10}")
                .getJSONObject("content");
        assertThat(page.getLong("itemTotal")).isEqualTo(1L);
        assertThat(page.getJSONArray("obj").getJSONObject(0).getLong("id")).isEqualTo(id);

        JSONObject one = getText("/client/one", "id", id).getJSONObject("content");
        assertThat(one.getString("name")).isEqualTo(name);
        assertThat(one.getString("phone")).isEqualTo("13900000000");

        assertThat(postJson("/client/update", "{\"id\":" + id + ",\"name\":\"" + name + "\",\"phone\":\"13811111111\"}")
                .getString("code")).isEqualTo("0001");
        assertThat(jdbc.queryForObject("SELECT phone FROM ba_client WHERE id = ?", String.class, id))
                .isEqualTo("13811111111");
        // Updating without an id is refused with code 0002 and the no-entity-ID message.
        JSONObject noId = postJson("/client/update", "{\"name\":\"" + name + "\"}");
        assertThat(noId.getString("code")).isEqualTo("0002");
        assertThat(noId.getString("msg")).isEqualTo("无数据实体ID");

        // Delete is soft: the row stays with deleted = 1, and the name query that found it before
        // now counts 0.
        assertThat(getText("/client/delete", "id", id).getString("code")).isEqualTo("0001");
        assertThat(jdbc.queryForObject("SELECT deleted FROM ba_client WHERE id = ?", Integer.class, id)).isEqualTo(1);
        assertThat(postJson("/client/some", "{\"name\":\"" + name + "\"}")
                .getJSONObject("content").getLong("itemTotal")).isZero();
    }

    @Test
    void 农户类型的增查改删_有农户时拒删() throws Exception {
        String name = "类型" + System.nanoTime();
        assertThat(postJson("/clientType/save", "{\"name\":\"" + name + "\",\"remark\":\"r\"}")
                .getString("code")).isEqualTo("0001");
        Long id = idByName("ba_client_type", name);

        assertThat(call(get("/clientType/all")).getJSONObject("content").getJSONArray("obj")
                .stream().map(o -> ((JSONObject) o).getLong("id"))).contains(id);
        JSONObject page = postJson("/clientType/some", "{\"name\":\"" + name + "\",\"pageCurr\":1,\"pageSize\":10}")
                .getJSONObject("content");
        assertThat(page.getLong("itemTotal")).isEqualTo(1L);
        assertThat(page.getJSONArray("obj").getJSONObject(0).getLong("id")).isEqualTo(id);
        assertThat(getText("/clientType/one", "id", id).getJSONObject("content").getString("name")).isEqualTo(name);

        assertThat(postJson("/clientType/update", "{\"id\":" + id + ",\"name\":\"" + name + "改\"}")
                .getString("code")).isEqualTo("0001");
        assertThat(jdbc.queryForObject("SELECT name FROM ba_client_type WHERE id = ?", String.class, id))
                .isEqualTo(name + "改");

        // Attaching one client through typeId puts the type in use. Its delete is then refused
        // with a message that includes the count, 1, and the type's deleted flag stays 0.
        String client = "农户" + System.nanoTime();
        postJson("/client/save", "{\"name\":\"" + client + "\",\"typeId\":" + id + "}");
        JSONObject refused = getText("/clientType/delete", "id", id);
        assertThat(refused.getString("code")).isEqualTo("0002");
        assertThat(refused.getString("msg")).contains("存在1个农户");
        assertThat(jdbc.queryForObject("SELECT deleted FROM ba_client_type WHERE id = ?", Integer.class, id)).isZero();

        // Once the client is soft deleted, deleting the type succeeds, so the in-use check does
        // not count soft-deleted clients.
        getText("/client/delete", "id", idByName("ba_client", client));
        assertThat(getText("/clientType/delete", "id", id).getString("code")).isEqualTo("0001");
        assertThat(jdbc.queryForObject("SELECT deleted FROM ba_client_type WHERE id = ?", Integer.class, id)).isEqualTo(1);
        // After deletion, one returns no content, so deleted types are not returned by lookup.
        assertThat(getText("/clientType/one", "id", id).get("content")).isNull();
    }

    @Test
    void 字典项_配置项_地图中心() throws Exception {
        // Both the items and their order come from the cardType rows already in the test database.
        JSONObject items = call(get("/dict_item/some").param("dictCode", "cardType"));
        assertThat(items.getJSONArray("content").stream().map(o -> ((JSONObject) o).getString("name")))
                .containsExactly("用户卡", "管理卡");

        // setting returns one configuration value as plain string content; here the lat setting is
        // 37.756.
        assertThat(call(get("/dict_item/setting").param("itemName", "lat")).getString("content")).isEqualTo("37.756");

        // map_center reports the same lat that setting returned above, along with lng and the two
        // zoom values.
        JSONObject center = call(get("/dict_item/map_center")).getJSONObject("content");
        assertThat(center.getBigDecimal("lat")).isEqualByComparingTo("37.756");
        assertThat(center.getBigDecimal("lng")).isEqualByComparingTo("114.776");
        assertThat(center.getInteger("zoomMp")).isEqualTo(13);
        assertThat(center.getInteger("zoomPc")).isEqualTo(14);
    }

    @Test
    void 取水口基本信息_无id或0拒绝() throws Exception {
        // Four IDs derived from one nanoTime reading, so they are distinct from each other. The
        // rows are inserted directly with jdbc, bypassing the save endpoints.
        long block = System.nanoTime(), divide = block + 1, intake = block + 2, controller = block + 3;
        jdbc.update("INSERT INTO ba_block (id, name) VALUES (?, ?)", block, "片区" + block);
        jdbc.update("INSERT INTO ba_divide (id, block_id, name) VALUES (?, ?, ?)", divide, block, "分水房" + block);
        jdbc.update("INSERT INTO pr_intake (id, name, divide_id, lng, lat) VALUES (?, ?, ?, ?, ?)",
                intake, "取水口" + block, divide, 114.5, 37.25);
        // block % 100000000 keeps at most eight digits after R; for example, block 123456789012
        // gives R56789012.
        jdbc.update("INSERT INTO pr_controller (id, intake_id, rtu_addr) VALUES (?, ?, ?)", controller, intake, "R" + block % 100000000);

        // Each field checked below comes from a different row inserted above: the intake name, its
        // coordinates, the divide's name, the block's name and the controller's address.
        JSONObject info = call(get("/ar4Base/intakeInfo").param("intakeId", String.valueOf(intake))).getJSONObject("content");
        assertThat(info.getString("intakeNum")).isEqualTo("取水口" + block);
        assertThat(info.getBigDecimal("lng")).isEqualByComparingTo("114.5");
        assertThat(info.getBigDecimal("lat")).isEqualByComparingTo("37.25");
        assertThat(info.getString("divideName")).isEqualTo("分水房" + block);
        assertThat(info.getString("blockName")).isEqualTo("片区" + block);
        assertThat(info.getString("rtuAddr")).isEqualTo("R" + block % 100000000);

        // Both a missing intakeId and an intakeId of 0 are refused with code 0004 and the same
        // message.
        for (String id : new String[]{null, "0"}) {
            var req = get("/ar4Base/intakeInfo");
            JSONObject refused = call(id == null ? req : req.param("intakeId", id));
            assertThat(refused.getString("code")).isEqualTo("0004");
            assertThat(refused.getString("msg")).isEqualTo("取水口id不能为空");
        }
    }
}
