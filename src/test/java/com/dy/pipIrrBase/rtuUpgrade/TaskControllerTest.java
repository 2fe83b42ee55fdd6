/*
 * Tests the endpoints that attach controllers to an RTU upgrade task, list and remove them, and
 * report and export the upgrade results. Before each test, data() saves a task and inserts two
 * intakes and four controllers under a unique tag and protocol, one of the controllers marked
 * deleted, and keeps the IDs in fields. addSome attaches every candidate of that protocol to the
 * task. The result tests first write states into ug_rtu_controller with the UPGRADED statement,
 * then read them back through the listing and through the Excel export, which is parsed with
 * EasyExcel.
 */
package com.dy.pipIrrBase.rtuUpgrade;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dy.pipIrrBase.ApiTest;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;

class TaskControllerTest extends ApiTest {
    /** 升级程序写的结果：c1 升级成功并结束，c2 一包死失败，c3 离线失败 */
    private static final String UPGRADED = "UPDATE ug_rtu_controller SET ug_state = CASE controller_id WHEN ? THEN 1 WHEN ? THEN 3 ELSE 5 END,"
            + " is_over = IF(controller_id = ?, 1, 0) WHERE task_id = ?";

    private final String tag = "ug" + System.nanoTime();
    private final String protocol = "p" + tag;
    /**
     * ID of the task saved in data(); every request and query in these tests is scoped to it.
     */
    private long taskId;
    /** 三个控制器：c1 在取水口 in1（版本1），c2 在 in2（版本1），c3 在 in2（版本2）；另有一个已删除的 */
    private long c1, c2, c3;

    @BeforeEach
    void data() throws Exception {
        long creator = System.nanoTime();
        // programId 1 is sent as given, and the task is then found again by its nanoTime creator.
        assertThat(call(multipart("/ugRtuTask/save").param("programId", "1").param("creator", "" + creator)).getString("code")).isEqualTo("0001");
        taskId = jdbc.queryForObject("SELECT id FROM ug_rtu_task WHERE creator = ?", Long.class, creator);
        // The intake and controller IDs come from nanoTime so they do not clash with other rows;
        // c1, c2, c3 and the deleted controller c1 + 3 are consecutive.
        long in1 = System.nanoTime(), in2 = in1 + 1;
        jdbc.update("INSERT INTO pr_intake (id, name) VALUES (?, ?), (?, ?)", in1, tag + "in1", in2, tag + "in2");
        c1 = in1 + 10;
        c2 = c1 + 1;
        c3 = c1 + 2;
        String sql = "INSERT INTO pr_controller (id, intake_id, rtu_addr, protocol, protocol_version, deleted) VALUES (?, ?, ?, ?, ?, ?)";
        jdbc.update(sql, c1, in1, tag + "r1", protocol, 1, 0);
        jdbc.update(sql, c2, in2, tag + "r2", protocol, 1, 0);
        jdbc.update(sql, c3, in2, tag + "r3", protocol, 2, 0);
        // This fourth controller has the same protocol but deleted = 1, so candidate counts of 3
        // show that deleted controllers are left out.
        jdbc.update(sql, c1 + 3, in1, tag + "r4", protocol, 1, 1);
    }

    private JSONObject addSome() throws Exception {
        // Adds every candidate controller of this test's protocol to the task in a single call.
        return call(get("/ugRtuAddController/addSome").param("taskId", "" + taskId).param("protocolName", protocol));
    }

    @Test
    void 候选控制器() throws Exception {
        JSONObject page = call(get("/ugRtuAddController/some").param("protocolName", protocol).param("pageSize", "2")).getJSONObject("content");
        // Three candidates rather than four, and with page size 2 the first row is c1, carrying
        // its intake name in intakeNum.
        assertThat(page.getLong("itemTotal")).isEqualTo(3L);
        assertThat(page.getJSONArray("obj")).hasSize(2);
        JSONObject first = page.getJSONArray("obj").getJSONObject(0);
        assertThat(first.getLong("id")).isEqualTo(c1);
        assertThat(first.getString("intakeNum")).isEqualTo(tag + "in1");
        assertThat(first.getString("rtuAddr")).isEqualTo(tag + "r1");

        // Narrowed to intake in2 and protocol version 2, only c3 matches.
        JSONArray some = call(get("/ugRtuAddController/some").param("protocolName", protocol).param("intakeNum", tag + "in2")
                .param("protocolVersion", "2")).getJSONObject("content").getJSONArray("obj");
        assertThat(some).hasSize(1);
        assertThat(some.getJSONObject(0).getLong("id")).isEqualTo(c3);
        // Filtering by rtuAddr alone, without a protocol, still yields only c2, because the
        // address carries the tag.
        some = call(get("/ugRtuAddController/some").param("rtuAddr", tag + "r2")).getJSONObject("content").getJSONArray("obj");
        assertThat(some.stream().map(o -> ((JSONObject) o).getLong("id"))).containsExactly(c2);
    }

    @Test
    void 添加符合条件的控制器() throws Exception {
        assertThat(call(get("/ugRtuAddController/addSome").param("protocolName", protocol)).getString("msg")).isEqualTo("升级任务id不能为空");
        // c2 is attached first, so addSome then adds c1 and c3 and counts c2 as a repeat: 2
        // successes, 1 repeat, and three link rows rather than four.
        call(get("/ugRtuAddController/addOne").param("taskId", "" + taskId).param("controllerId", "" + c2).param("rtuAddr", tag + "r2"));
        JSONObject res = addSome().getJSONObject("content");
        assertThat(res.getInteger("successAddTotal")).isEqualTo(2);
        assertThat(res.getInteger("failRepeatAddTotal")).isEqualTo(1);
        assertThat(jdbc.queryForList("SELECT controller_id FROM ug_rtu_controller WHERE task_id = ?", Long.class, taskId))
                .containsExactlyInAnyOrder(c1, c2, c3);
    }

    @Test
    void 添加一个控制器() throws Exception {
        // Without rtuAddr, addOne is refused with the missing-parameter message.
        assertThat(call(get("/ugRtuAddController/addOne").param("taskId", "" + taskId).param("controllerId", "" + c1)).getString("msg"))
                .isEqualTo("参数必须提供");
        assertThat(call(get("/ugRtuAddController/addOne").param("taskId", "" + taskId).param("controllerId", "" + c1)
                .param("rtuAddr", tag + "r1")).getBoolean("content")).isTrue();
        assertThat(jdbc.queryForObject("SELECT rtu_addr FROM ug_rtu_controller WHERE task_id = ? AND controller_id = ?", String.class, taskId, c1))
                .isEqualTo(tag + "r1");
        // Adding the same controller a second time is refused and leaves a single link row.
        assertThat(call(get("/ugRtuAddController/addOne").param("taskId", "" + taskId).param("controllerId", "" + c1)
                .param("rtuAddr", tag + "r1")).getString("msg")).isEqualTo("该控制器已经添加过该任务");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ug_rtu_controller WHERE task_id = ?", Integer.class, taskId)).isEqualTo(1);
    }

    @Test
    void 任务的控制器() throws Exception {
        addSome();
        // A listing without taskId is refused.
        assertThat(call(get("/ugRtuController/some")).getString("msg")).isEqualTo("升级任务id不能为空");
        // Page 2 of size 2 over the three links holds only the third, which is c3 with version 2.
        JSONObject page = call(get("/ugRtuController/some").param("taskId", "" + taskId).param("pageCurr", "2").param("pageSize", "2"))
                .getJSONObject("content");
        assertThat(page.getLong("itemTotal")).isEqualTo(3L);
        JSONObject row = page.getJSONArray("obj").getJSONObject(0);
        assertThat(row.getString("rtuAddr")).isEqualTo(tag + "r3");
        assertThat(row.getInteger("protocolVersion")).isEqualTo(2);
        // The returned id is the ug_rtu_controller link row's own ID, not the controller's ID.
        assertThat(row.getLong("id")).isEqualTo(jdbc.queryForObject(
                "SELECT id FROM ug_rtu_controller WHERE task_id = ? AND controller_id = ?", Long.class, taskId, c3));
    }

    @Test
    void 删除任务的一个控制器() throws Exception {
        addSome();
        // deleteOne takes the link row's ID and removes only c1's link.
        long id = jdbc.queryForObject("SELECT id FROM ug_rtu_controller WHERE task_id = ? AND controller_id = ?", Long.class, taskId, c1);
        assertThat(call(get("/ugRtuController/deleteOne").param("id", "" + id)).getBoolean("content")).isTrue();
        assertThat(jdbc.queryForList("SELECT controller_id FROM ug_rtu_controller WHERE task_id = ?", Long.class, taskId))
                .containsExactlyInAnyOrder(c2, c3);
    }

    @Test
    void 删除任务的所有控制器() throws Exception {
        addSome();
        assertThat(call(get("/ugRtuController/deleteAll").param("taskId", "" + taskId)).getBoolean("content")).isTrue();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ug_rtu_controller WHERE task_id = ?", Integer.class, taskId)).isZero();
    }

    /**
     * params must come in name, value pairs; the result is the RTU addresses with the tag cut off,
     * so tag + r2 becomes r2.
     */
    private List<String> results(String... params) throws Exception {
        var req = get("/ugRtuResult/some").param("taskId", "" + taskId);
        for (int i = 0; i < params.length; i += 2) {
            req.param(params[i], params[i + 1]);
        }
        JSONArray obj = call(req).getJSONObject("content").getJSONArray("obj");
        return obj.stream().map(o -> ((JSONObject) o).getString("rtuAddr").substring(tag.length())).toList();
    }

    @Test
    void 升级结果() throws Exception {
        addSome();
        jdbc.update(UPGRADED, c1, c2, c1, taskId);
        // The first row is c1, whose state 1 shows as 升级成功 and whose is_over 1 shows as 是.
        JSONObject first = call(get("/ugRtuResult/some").param("taskId", "" + taskId)).getJSONObject("content").getJSONArray("obj").getJSONObject(0);
        assertThat(first.getString("intakeNum")).isEqualTo(tag + "in1");
        assertThat(first.getString("ugStateStr")).isEqualTo("升级成功");
        assertThat(first.getString("isOverStr")).isEqualTo("是");
        assertThat(results()).containsExactly("r1", "r2", "r3");
        // state 1 selects the successful controller and state 0 selects the rest; fail 5 selects
        // the offline failure, and fail 4 selects nothing because no row has state 4.
        assertThat(results("state", "1")).containsExactly("r1");
        assertThat(results("state", "0")).containsExactly("r2", "r3");
        assertThat(results("fail", "5")).containsExactly("r3");
        assertThat(results("fail", "4")).isEmpty();
    }

    @Test
    void 导出升级结果() throws Exception {
        addSome();
        jdbc.update(UPGRADED, c1, c2, c1, taskId);
        // mvc is called directly instead of call because the response body is a spreadsheet, not
        // JSON.
        MockHttpServletResponse res = mvc.perform(get("/ugRtuResult/exportAll").param("taskId", "" + taskId).param("state", "0"))
                .andReturn().getResponse();
        assertThat(res.getHeader("Content-disposition")).startsWith("attachment").endsWith(".xlsx");
        // headRowNumber(0) reads the header as an ordinary row, so rows holds the header followed
        // by the two state-0 results.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(res.getContentAsByteArray())).sheet().headRowNumber(0).doReadSync();
        assertThat(rows).hasSize(3);
        assertThat(rows.get(0).values()).containsExactly("取水口编号", "控制器地址", "升级状态", "是否结束");
        assertThat(rows.get(1).values()).containsExactly(tag + "in2", tag + "r2", "一包死失败", "否");
        assertThat(rows.get(2).values()).containsExactly(tag + "in2", tag + "r3", "离线失败", "否");
    }
}
