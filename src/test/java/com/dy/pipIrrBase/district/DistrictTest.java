/*
 * Exercises the district endpoints against a town and a village that are added beneath an existing
 * county before each test and removed after it. setUp finds the county with the first undeleted
 * level-2 row named 赵县 and adds the two nodes through /district/save. tearDown hard-deletes every
 * district whose name ends with tag and every area code starting with code. find searches the
 * nested JSON replies for a node by ID, and the tests compare the nodes it returns with nodes from
 * other replies.
 */
package com.dy.pipIrrBase.district;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dy.pipIrrBase.ApiTest;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class DistrictTest extends ApiTest {
    /**
     * floorMod keeps the value non-negative, so tag is T followed by at most eight digits.
     * tearDown removes rows by this suffix.
     */
    private final String tag = "T" + Math.floorMod(System.nanoTime(), 100000000);
    /**
     * floorMod by 100000 gives 0 to 99999, so code is a six-digit number from 900000 to 999999; a
     * reading ending in 42345 gives 942345. The derived town and village codes append three digits
     * each.
     */
    private final String code = String.valueOf(900000 + Math.floorMod(System.nanoTime(), 100000));
    private Long county, town, village;

    @BeforeEach
    void setUp() throws Exception {
        // The lowest matching id wins if several rows match. queryForObject throws if none exists,
        // which stops every test here.
        county = jdbc.queryForObject("SELECT id FROM ba_district WHERE name = '赵县' AND level = 2 AND deleted = 0 ORDER BY id LIMIT 1", Long.class);
        town = add(county, "镇" + tag);
        village = add(town, "村" + tag);
    }

    @AfterEach
    void tearDown() {
        // A hard delete, unlike the API's soft delete. The suffix pattern also catches the renamed
        // 改+tag town and the refused 无+tag name.
        jdbc.update("DELETE FROM ba_district WHERE name LIKE ?", "%" + tag);
        jdbc.update("DELETE FROM ba_areacode_2023 WHERE code LIKE ?", code + "%");
    }

    /**
     * Building the body from a Map keeps supperId a JSON number, and num is 01 for every added
     * node. The new ID is read back by its unique name.
     */
    private Long add(Long supperId, String name) throws Exception {
        JSONObject res = call(post("/district/save").contentType(MediaType.APPLICATION_JSON)
                .content(new JSONObject(Map.of("supperId", supperId, "name", name, "num", "01")).toJSONString()));
        assertThat(res.getString("code")).isEqualTo("0001");
        return jdbc.queryForObject("SELECT id FROM ba_district WHERE name = ?", Long.class, name);
    }

    /**
     * Depth-first search: each node is matched on its id, otherwise the search recurses into the
     * array under key. A missing child array yields null and ends that branch. With key "" no
     * children are found, so only the top level is searched.
     */
    private JSONObject find(JSONArray nodes, String key, Long id) {
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            JSONObject found = id.equals(node.getLong("id")) ? node : find(node.getJSONArray(key), key, id);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    void allLevel_listsTheFiveLevels() throws Exception {
        // The checks rely on the list's order: index 1 has code 1 and name 市, and index 4, the
        // last, is 村.
        JSONArray levels = call(get("/district/allLevel")).getJSONArray("content");
        assertThat(levels).hasSize(5);
        assertThat(levels.getJSONObject(1).getInteger("code")).isEqualTo(1);
        assertThat(levels.getJSONObject(1).getString("name")).isEqualTo("市");
        assertThat(levels.getJSONObject(4).getString("name")).isEqualTo("村");
    }

    @Test
    void all_treeFromProvincesWithFlags() throws Exception {
        JSONArray tree = call(get("/district/all")).getJSONArray("content");
        // The first root node has no supperId, so the tree starts at the top level rather than
        // under a parent.
        assertThat(tree.getJSONObject(0).getInteger("supperId")).isNull();
        JSONObject t = find(tree, "subDistricts", town);
        JSONObject v = find(tree, "subDistricts", village);
        assertThat(find(tree, "subDistricts", county).getJSONArray("subDistricts")).contains(t);
        // isNotEqualTo(TRUE) accepts either false or an absent flag. The town has a child village
        // at this point.
        assertThat(t.getBoolean("canDelete")).isNotEqualTo(Boolean.TRUE);
        assertThat(t.getJSONArray("subDistricts")).containsExactly(v);
        // The childless village can be deleted. It sits at level 4, the last of the five levels,
        // and canAdd is false for it.
        assertThat(v.getBoolean("canDelete")).isTrue();
        assertThat(v.getBoolean("canAdd")).isFalse();
    }

    @Test
    void one_answersTheDistrictAsTextPlain() throws Exception {
        // level is returned as an object with a code, 3 for the town, which is one below the
        // county's level 2.
        JSONObject one = call(get("/district/one").contentType(MediaType.TEXT_PLAIN).param("id", town.toString())).getJSONObject("content");
        assertThat(one.getString("name")).isEqualTo("镇" + tag);
        assertThat(one.getLong("supperId")).isEqualTo(county);
        assertThat(one.getJSONObject("level").getInteger("code")).isEqualTo(3);
    }

    @Test
    void save_levelBelowParent_refusesUnknownParentAndEmptyName() throws Exception {
        // The village is stored one level below its town's level 3, and new rows start undeleted.
        assertThat(jdbc.queryForMap("SELECT level, deleted FROM ba_district WHERE id = ?", village))
                .containsEntry("level", 4).containsEntry("deleted", 0);

        // The test expects no undeleted district with id 1. The refused save must not leave a row
        // behind.
        JSONObject res = call(post("/district/save").contentType(MediaType.APPLICATION_JSON)
                .content("{\"supperId\":1,\"name\":\"无" + tag + "\",\"num\":\"01\"}"));
        assertThat(res.getString("msg")).isEqualTo("出错，未得到上级行政区");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ba_district WHERE name = ?", Long.class, "无" + tag)).isZero();

        res = call(post("/district/save").contentType(MediaType.APPLICATION_JSON)
                .content("{\"supperId\":" + town + ",\"name\":\"\",\"num\":\"01\"}"));
        assertThat(res.getString("code")).isEqualTo("0002");
        assertThat(res.getString("msg")).isEqualTo("行政区名称不能为空");
    }

    @Test
    void update_changesTheRow() throws Exception {
        // content true reports success, and level stays 3 even though only the name and num fields
        // were sent.
        JSONObject res = call(post("/district/update").contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":" + town + ",\"name\":\"改" + tag + "\",\"num\":\"02\"}"));
        assertThat(res.getBoolean("content")).isTrue();
        assertThat(jdbc.queryForMap("SELECT name, num, level FROM ba_district WHERE id = ?", town))
                .containsEntry("name", "改" + tag).containsEntry("num", "02").containsEntry("level", 3);
    }

    @Test
    void delete_marksTheRowDeleted() throws Exception {
        // After the soft delete, the village is no longer found anywhere in the /district/all
        // tree.
        assertThat(call(get("/district/delete").param("id", village.toString())).getBoolean("content")).isTrue();
        assertThat(jdbc.queryForObject("SELECT deleted FROM ba_district WHERE id = ?", Integer.class, village)).isEqualTo(1);
        assertThat(find(call(get("/district/all")).getJSONArray("content"), "subDistricts", village)).isNull();
    }

    @Test
    void levelAndSupperId_listDistricts_childlessRefused() throws Exception {
        // level/3 returns a flat list, and find with key "" searches only that list, so the
        // level-4 village must be absent from it.
        JSONArray towns = call(get("/district/level/3")).getJSONArray("content");
        assertThat(find(towns, "", town).getString("name")).isEqualTo("镇" + tag);
        assertThat(find(towns, "", village)).isNull();

        // The town's only child is the village. Asking for the children of the childless village
        // is refused with a message instead.
        JSONArray children = call(get("/district/supperid/" + town)).getJSONArray("content");
        assertThat(children).hasSize(1);
        assertThat(children.getJSONObject(0).getLong("id")).isEqualTo(village);
        assertThat(call(get("/district/supperid/" + village)).getString("msg")).isEqualTo("您输入的父级ID有误");
    }

    @Test
    void three_countyTownVillageTree() throws Exception {
        // three starts at counties and nests town and village under children, so the county is
        // found at the top level.
        JSONArray counties = call(get("/district/three")).getJSONArray("content");
        JSONObject c = find(counties, "", county);
        JSONObject t = find(c.getJSONArray("children"), "", town);
        assertThat(t.getJSONArray("children")).hasSize(1);
        assertThat(t.getJSONArray("children").getJSONObject(0).getString("name")).isEqualTo("村" + tag);
    }

    @Test
    void districts_areaCodesBelowACode_otherPairingsRefused() throws Exception {
        // Inserts one level-3 code, the two level-4 codes code+001 and code+002 below it, and the
        // level-5 code code+001001 below the first of those.
        jdbc.update("INSERT INTO ba_areacode_2023 (code, name, level) VALUES (?, ?, ?), (?, ?, ?), (?, ?, ?), (?, ?, ?)",
                code, "县" + tag, 3, code + "001", "镇A", 4, code + "002", "镇B", 4, code + "001001", "村A", 5);

        // The parameter is spelled aredCode, as the endpoint expects. Asking for level 4 under the
        // six-digit code returns the two nine-digit codes in order.
        JSONArray towns = call(get("/district/districts").param("aredCode", code).param("level", "4")).getJSONArray("content");
        assertThat(towns).extracting(o -> ((JSONObject) o).getString("code")).containsExactly(code + "001", code + "002");
        JSONArray villages = call(get("/district/districts").param("aredCode", code + "001").param("level", "5")).getJSONArray("content");
        assertThat(villages).hasSize(1);
        assertThat(villages.getJSONObject(0).getString("name")).isEqualTo("村A");

        // A six-digit code paired with level 5 is refused with code 0003. The passing calls pair
        // six digits with level 4 and nine digits with level 5.
        JSONObject res = call(get("/district/districts").param("aredCode", code).param("level", "5"));
        assertThat(res.getString("code")).isEqualTo("0003");
        assertThat(res.getString("msg")).isEqualTo("行政区划位数与级别不匹配");
    }
}
