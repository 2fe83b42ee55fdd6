/*
 * Drives the block and divide endpoints through MockMvc and checks both the JSON replies and the
 * rows in ba_block, ba_divide, ba_map_graph and ba_map_coordinates. Each test saves its data
 * through the API, either with saveBlock or with /divide/save, using names made unique by tag, and
 * then queries, pages, updates and deletes that data. Blocks and divides are expected to be soft
 * deleted, while a block's graphs and coordinates are expected to be physically removed. Nothing
 * is cleaned up afterwards; the unique names keep one run's rows apart from another's.
 */
package com.dy.pipIrrBase.block;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dy.pipIrrBase.ApiTest;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class BlockDivideTest extends ApiTest {
    /**
     * Two graphs with five points in all: a polygon ring of three points and a polyline of two.
     * The save test expects exactly 2 graph rows and 5 coordinate rows from it. The 41.123456
     * latitude checks that six decimal places come back unchanged.
     */
    private static final String GRAPHS = "[{\"type\":\"Polygon\",\"coordinates\":[[{\"lat\":40.1,\"lng\":116.1},"
            + "{\"lat\":40.2,\"lng\":116.2},{\"lat\":40.3,\"lng\":116.1}]]},"
            + "{\"type\":\"Polyline\",\"coordinates\":[[{\"lat\":41.123456,\"lng\":117.5},{\"lat\":41.2,\"lng\":117.6}]]}]";

    /**
     * JUnit creates a new instance for each test method, so every test gets its own nanoTime-based
     * tag. Filtering by this tag, whether by exact name or by name prefix, finds only the rows
     * that test created.
     */
    private final String tag = "T" + System.nanoTime();

    private JSONObject postJson(String path, String body) throws Exception {
        return call(post(path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /** 经 block/save 存一个片区，返回其ID */
    private long saveBlock(String name, String graphs) throws Exception {
        // Success is code 0001. The new ID is then read back by the block's name, and
        // queryForObject throws unless exactly one row has that name, which the unique tag
        // provides.
        JSONObject res = postJson("/block/save", "{\"name\":\"" + name + "\",\"header\":\"张三\",\"area\":12.5,\"graphs\":" + graphs + "}");
        assertThat(res.getString("code")).isEqualTo("0001");
        return jdbc.queryForObject("SELECT id FROM ba_block WHERE name = ?", Long.class, name);
    }

    /**
     * Returns the query's single integer; it is also used to read the deleted flag of a single
     * row, not only COUNT(*) results.
     */
    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    @Test
    void 片区的查询() throws Exception {
        // a is saved before b, and the paging checks below expect a on page 1 and b on page 2.
        long a = saveBlock(tag + "a", GRAPHS);
        long b = saveBlock(tag + "b", "[]");

        // The list sits under content.obj. contains is used rather than an exact match because the
        // shared database holds blocks from other tests and runs.
        JSONArray all = call(get("/block/all")).getJSONObject("content").getJSONArray("obj");
        assertThat(all.stream().map(o -> ((JSONObject) o).getLong("id"))).contains(a, b);

        JSONObject one = call(get("/block/one").param("id", String.valueOf(a))).getJSONObject("content");
        assertThat(one.getString("name")).isEqualTo(tag + "a");
        assertThat(one.getDouble("area")).isEqualTo(12.5);

        // some2 takes its filters in a JSON body. The tag prefix matches both a and b, so
        // itemTotal is 2, and with one row per page the second page holds b.
        JSONObject some2 = postJson("/block/some2", "{\"name\":\"" + tag + "\",\"pageCurr\":2,\"pageSize\":1}").getJSONObject("content");
        assertThat(some2.getLong("itemTotal")).isEqualTo(2L);
        assertThat(some2.getInteger("pageCurr")).isEqualTo(2);
        assertThat(some2.getJSONArray("obj").getJSONObject(0).getLong("id")).isEqualTo(b);

        // The GET variant takes the same filters as query parameters. Its rows carry each block's
        // graphs nested inside, which the following lines inspect.
        JSONObject page1 = call(get("/block/some").param("name", tag).param("pageCurr", "1").param("pageSize", "1")).getJSONObject("content");
        assertThat(page1.getLong("itemTotal")).isEqualTo(2L);
        JSONObject block = page1.getJSONArray("obj").getJSONObject(0);
        assertThat(block.getLong("id")).isEqualTo(a);
        JSONArray graphs = block.getJSONArray("graphs");
        assertThat(graphs).hasSize(2);
        assertThat(graphs.getJSONObject(0).getString("type")).isEqualTo("Polygon");
        // coordinates is an array of rings. Ring 0 of the polygon holds its three points in the
        // order they were sent, so index 1 is the (40.2, 116.2) point.
        JSONArray ring = graphs.getJSONObject(0).getJSONArray("coordinates").getJSONArray(0);
        assertThat(ring).hasSize(3);
        // isEqualByComparingTo ignores BigDecimal scale, so a value returned as 40.20 or 40.200000
        // still matches 40.2.
        assertThat(ring.getJSONObject(1).getBigDecimal("lat")).isEqualByComparingTo(new BigDecimal("40.2"));
        assertThat(ring.getJSONObject(1).getBigDecimal("lng")).isEqualByComparingTo(new BigDecimal("116.2"));
        assertThat(graphs.getJSONObject(1).getString("type")).isEqualTo("Polyline");
        assertThat(graphs.getJSONObject(1).getJSONArray("coordinates").getJSONArray(0).getJSONObject(0).getBigDecimal("lat"))
                .isEqualByComparingTo(new BigDecimal("41.123456"));

        JSONObject page2 = call(get("/block/some").param("name", tag).param("pageCurr", "2").param("pageSize", "1")).getJSONObject("content");
        assertThat(page2.getInteger("pageCurr")).isEqualTo(2);
        assertThat(page2.getJSONArray("obj").getJSONObject(0).getLong("id")).isEqualTo(b);
    }

    @Test
    void 片区的保存修改与删除() throws Exception {
        long id = saveBlock(tag, GRAPHS);
        String graphsOf = "SELECT COUNT(*) FROM ba_map_graph WHERE block_id = ?";
        String pointsOf = "SELECT COUNT(*) FROM ba_map_coordinates c JOIN ba_map_graph g ON c.graph_id = g.id WHERE g.block_id = ?";
        // GRAPHS yields 2 graph rows and 3 + 2 = 5 coordinate rows, the latter counted through the
        // join on graph_id back to this block.
        assertThat(count(graphsOf, id)).isEqualTo(2);
        assertThat(count(pointsOf, id)).isEqualTo(5);
        assertThat(jdbc.queryForObject("SELECT header FROM ba_block WHERE id = ?", String.class, id)).isEqualTo("张三");

        // One CircleMarker with a single point. After update, the block is expected to have
        // exactly this graph in place of the earlier two.
        String circle = "[{\"type\":\"CircleMarker\",\"coordinates\":[[{\"lat\":30.5,\"lng\":110.5}]]}]";
        assertThat(postJson("/block/update", "{\"id\":" + id + ",\"name\":\"" + tag + "u\",\"graphs\":" + circle + "}")
                .getString("code")).isEqualTo("0001");
        assertThat(jdbc.queryForObject("SELECT name FROM ba_block WHERE id = ?", String.class, id)).isEqualTo(tag + "u");
        assertThat(jdbc.queryForList("SELECT graph_type FROM ba_map_graph WHERE block_id = ?", Integer.class, id)).containsExactly(1);
        assertThat(jdbc.queryForObject("SELECT c.lat FROM ba_map_coordinates c JOIN ba_map_graph g ON c.graph_id = g.id WHERE g.block_id = ?",
                BigDecimal.class, id)).isEqualByComparingTo(new BigDecimal("30.5"));

        // update2 sends no graphs field, and the counts below show that the CircleMarker graph and
        // its one point survive. Only the fields sent in the body are changed.
        assertThat(postJson("/block/update2", "{\"id\":" + id + ",\"name\":\"" + tag + "v\",\"phone\":\"188\"}")
                .getString("code")).isEqualTo("0001");
        assertThat(jdbc.queryForMap("SELECT name, phone FROM ba_block WHERE id = ?", id))
                .containsEntry("name", tag + "v").containsEntry("phone", "188");
        assertThat(count(graphsOf, id)).isEqualTo(1);
        assertThat(count(pointsOf, id)).isEqualTo(1);
        // The graph ID is captured now because after the delete the graph row is gone, and the
        // coordinates could no longer be reached by joining through block_id.
        long graphId = jdbc.queryForObject("SELECT id FROM ba_map_graph WHERE block_id = ?", Long.class, id);

        assertThat(call(get("/block/delete").param("id", String.valueOf(id))).getString("code")).isEqualTo("0001");
        // count reads the deleted column here. The block row stays, marked deleted = 1, while its
        // graph and coordinate rows are expected to be removed outright.
        assertThat(count("SELECT deleted FROM ba_block WHERE id = ?", id)).isEqualTo(1);
        assertThat(count(graphsOf, id)).isZero();
        assertThat(count("SELECT COUNT(*) FROM ba_map_coordinates WHERE graph_id = ?", graphId)).isZero();
        // Soft-deleted blocks must no longer appear in the full list.
        JSONArray all = call(get("/block/all")).getJSONObject("content").getJSONArray("obj");
        assertThat(all.stream().map(o -> ((JSONObject) o).getLong("id"))).doesNotContain(id);
    }

    @Test
    void 片区及其分水口() throws Exception {
        // One block gets two divides and the other gets none, so both a filled children list and
        // an empty one are checked.
        long withDivides = saveBlock(tag + "a", "[]");
        long without = saveBlock(tag + "b", "[]");
        for (String n : new String[]{"x", "y"}) {
            postJson("/divide/save", "{\"blockId\":" + withDivides + ",\"name\":\"" + tag + n + "\"}");
        }

        // Unlike /block/all, this reply puts the array directly in content. Each node is a
        // value/label pair with its ID as a string, and the divides sit under children.
        JSONArray tree = call(get("/block/block_divides")).getJSONArray("content");
        JSONObject node = tree.stream().map(o -> (JSONObject) o)
                .filter(o -> o.getString("value").equals(String.valueOf(withDivides))).findFirst().orElseThrow();
        assertThat(node.getString("label")).isEqualTo(tag + "a");
        JSONArray children = node.getJSONArray("children");
        // containsExactly also fixes the order: x before y, the order in which they were saved.
        assertThat(children.stream().map(o -> ((JSONObject) o).getString("label"))).containsExactly(tag + "x", tag + "y");
        long x = jdbc.queryForObject("SELECT id FROM ba_divide WHERE name = ?", Long.class, tag + "x");
        assertThat(children.getJSONObject(0).getString("value")).isEqualTo(String.valueOf(x));
        // A block without divides still appears in the tree. AssertJ's isEmpty fails on a null
        // array, so children must be present and empty, not missing.
        assertThat(tree.stream().map(o -> (JSONObject) o).filter(o -> o.getString("value").equals(String.valueOf(without)))
                .findFirst().orElseThrow().getJSONArray("children")).isEmpty();
    }

    @Test
    void 分水口的增删改查() throws Exception {
        // A nanoTime value used as blockId with no matching ba_block row. The save still succeeds,
        // and the unique blockId also keeps this test's divides apart when paging.
        long blockId = System.nanoTime();
        assertThat(postJson("/divide/save", "{\"blockId\":" + blockId + ",\"name\":\"" + tag + "a\",\"header\":\"李\",\"area\":3.5}")
                .getString("code")).isEqualTo("0001");
        postJson("/divide/save", "{\"blockId\":" + blockId + ",\"name\":\"" + tag + "b\"}");
        long a = jdbc.queryForObject("SELECT id FROM ba_divide WHERE name = ?", Long.class, tag + "a");
        long b = jdbc.queryForObject("SELECT id FROM ba_divide WHERE name = ?", Long.class, tag + "b");
        assertThat(jdbc.queryForMap("SELECT block_id, header, deleted FROM ba_divide WHERE id = ?", a))
                .containsEntry("block_id", blockId).containsEntry("header", "李");

        JSONArray all = call(get("/divide/all")).getJSONObject("content").getJSONArray("obj");
        assertThat(all.stream().map(o -> ((JSONObject) o).getLong("id"))).contains(a, b);

        // one is requested with a text/plain content type and the ID as a query parameter.
        JSONObject one = call(get("/divide/one").contentType(MediaType.TEXT_PLAIN).param("id", String.valueOf(a))).getJSONObject("content");
        assertThat(one.getString("name")).isEqualTo(tag + "a");
        assertThat(one.getLong("blockId")).isEqualTo(blockId);

        // Two divides exist under this blockId, so with page size 1 the second page holds b, the
        // second one saved.
        JSONObject some = postJson("/divide/some", "{\"blockId\":" + blockId + ",\"pageCurr\":2,\"pageSize\":1}").getJSONObject("content");
        assertThat(some.getLong("itemTotal")).isEqualTo(2L);
        assertThat(some.getJSONArray("obj").getJSONObject(0).getLong("id")).isEqualTo(b);

        // The update body omits header. The next check finds header still set to 李, so absent
        // fields are left as they were rather than cleared.
        assertThat(postJson("/divide/update", "{\"id\":" + a + ",\"name\":\"" + tag + "u\",\"phone\":\"2\"}").getString("code")).isEqualTo("0001");
        assertThat(jdbc.queryForMap("SELECT name, phone, header FROM ba_divide WHERE id = ?", a))
                .containsEntry("name", tag + "u").containsEntry("phone", "2").containsEntry("header", "李");

        // After b is soft deleted, paging by blockId counts only a, so some leaves out deleted
        // divides.
        assertThat(call(get("/divide/delete").contentType(MediaType.TEXT_PLAIN).param("id", String.valueOf(b))).getString("code")).isEqualTo("0001");
        assertThat(count("SELECT deleted FROM ba_divide WHERE id = ?", b)).isEqualTo(1);
        assertThat(postJson("/divide/some", "{\"blockId\":" + blockId + "}").getJSONObject("content").getLong("itemTotal")).isEqualTo(1L);
    }

    @Test
    void 拒绝() throws Exception {
        // A block sent without a name is refused with code 0002 and the name message. Counting
        // rows by header = tag shows that nothing was written.
        JSONObject noName = postJson("/block/save", "{\"header\":\"" + tag + "\",\"graphs\":" + GRAPHS + "}");
        assertThat(noName.getString("code")).isEqualTo("0002");
        assertThat(noName.getString("msg")).isEqualTo("片区名称不能为空");
        assertThat(count("SELECT COUNT(*) FROM ba_block WHERE header = ?", tag)).isZero();

        // An update without an id is refused with code 0002 before any row is touched.
        JSONObject noId = postJson("/divide/update", "{\"name\":\"" + tag + "\"}");
        assertThat(noId.getString("code")).isEqualTo("0002");
        assertThat(noId.getString("msg")).isEqualTo("无数据实体ID");
    }
}
