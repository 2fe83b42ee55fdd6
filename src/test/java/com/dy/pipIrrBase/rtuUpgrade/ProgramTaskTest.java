/*
 * Exercises the RTU upgrade program and task endpoints through the shared call helper and checks
 * the results directly in the database. programForm builds the multipart save request, and
 * saveProgram sends it with the fixed HEX text and reads the new ID back by file name. saveTask
 * creates a task for a program and reads back the newest ID for its creator. The per-instance tag,
 * made unique by System.nanoTime, prefixes names, protocols and file names so each test can filter
 * to its own rows in a shared database; creators are drawn from nanoTime for the same reason. The
 * tests cover saving, rejection messages, single, paged and full listings, logical delete, and the
 * execute and over transitions of a task.
 */
package com.dy.pipIrrBase.rtuUpgrade;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dy.pipIrrBase.ApiTest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

class ProgramTaskTest extends ApiTest {
    /** 地址 0x08001000 起 4 字节，空 2 字节（0xFF），再 2 字节 */
    private static final String HEX = ":020000040800F2\r\n:0410000001020304E2\r\n:021006000A0BD3\r\n:00000001FF\r\n";

    /**
     * JUnit creates a new instance for each test method, so each test's names and file names
     * differ from those of every other test.
     */
    private final String tag = "ug" + System.nanoTime();

    /**
     * A null hex leaves out the file part, which provokes the missing-file message; store and
     * start are passed unchanged so invalid addresses can be sent.
     */
    private MockMultipartHttpServletRequestBuilder programForm(String fileName, String hex, String store, String start) {
        MockMultipartHttpServletRequestBuilder req = multipart("/ugRtuProgram/save");
        if (hex != null) {
            req.file(new MockMultipartFile("file", fileName, "application/octet-stream", hex.getBytes(StandardCharsets.US_ASCII)));
        }
        // The protocol is the tag with a p prefix, and 一些程序 repeats that prefix in its filter.
        req.param("name", tag).param("protocol", "p" + tag).param("storeRamAddr", store).param("startRamAddr", start);
        return req;
    }

    /** 存一个程序（文件名 tag+后缀），返回其ID */
    private long saveProgram(String suffix) throws Exception {
        String file = tag + suffix + ".hex";
        assertThat(call(programForm(file, HEX, "0800A000", "08001000")).getString("code")).isEqualTo("0001");
        // The file name is unique to this test and suffix, so it finds exactly the row just saved.
        return jdbc.queryForObject("SELECT id FROM ug_rtu_program WHERE hex_file_name = ?", Long.class, file);
    }

    /** 存一个任务（创建人 creator），返回其ID */
    private long saveTask(long programId, long creator) throws Exception {
        JSONObject res = call(multipart("/ugRtuTask/save").param("programId", "" + programId).param("creator", "" + creator));
        assertThat(res.getString("code")).isEqualTo("0001");
        // MAX(id) picks this creator's latest task, which relies on IDs rising with each insert;
        // 一些任务 saves two tasks for the same creator and needs the second one's ID.
        return jdbc.queryForObject("SELECT MAX(id) FROM ug_rtu_task WHERE creator = ?", Long.class, creator);
    }

    @Test
    void 保存程序() throws Exception {
        long id = saveProgram("a");
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM ug_rtu_program WHERE id = ?", id);
        // program_calculate_bytes is 8: four data bytes, two fill bytes and two more data bytes.
        assertThat(row).containsEntry("name", tag).containsEntry("store_ram_addr", "0800A000")
                .containsEntry("start_ram_addr", "08001000").containsEntry("program_calculate_bytes", 8)
                .containsEntry("program_crc16", 0xB714).containsEntry("deleted", 0);
        // Read as Intel HEX, the type-04 record sets the upper address 0x0800, the next record
        // puts 4 bytes at 0x1000, and the next puts 2 bytes at 0x1006; the gap at 0x1004–0x1005
        // becomes the two 0xFF bytes.
        assertThat((byte[]) row.get("program_bytes")).containsExactly(1, 2, 3, 4, 0xFF, 0xFF, 0x0A, 0x0B);
        // The uploaded file is kept byte for byte, CR LF line ends included.
        assertThat(new String((byte[]) row.get("file_bytes"), StandardCharsets.US_ASCII)).isEqualTo(HEX);
    }

    @Test
    void 保存程序的拒绝() throws Exception {
        // Saving the dup file first makes the next save under the same file name fail; the final
        // count of one row with the tag shows that none of the rejected forms stored anything.
        saveProgram("dup");
        assertThat(call(programForm(tag + "dup.hex", HEX, "0800A000", "08001000")).getString("msg")).isEqualTo("RTU程序文件名已存在");
        // Each address must be exactly 8 hex digits: seven digits, a non-hex G, or six digits are
        // all refused, and the message names the address that failed.
        assertThat(call(programForm(tag + "b.hex", HEX, "0800A00", "08001000")).getString("msg")).isEqualTo("升级程序存放地址(4字节，8位十六进制数)不正确");
        assertThat(call(programForm(tag + "b.hex", HEX, "0800A00G", "08001000")).getString("msg")).isEqualTo("升级程序存放地址(4字节，8位十六进制数)不正确");
        assertThat(call(programForm(tag + "b.hex", HEX, "0800A000", "080010")).getString("msg")).isEqualTo("程序覆盖起始地址(4字节，8位十六进制数)不正确");
        assertThat(call(programForm(tag + "b.hex", null, "0800A000", "08001000")).getString("msg")).isEqualTo("RTU程序文件必须上传");
        assertThat(call(programForm(tag + "b.hex", HEX.replace("E2", "00"), "0800A000", "08001000")).getString("msg"))
                .isEqualTo("解析RTU程序文件异常：第2行校验和不正确");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ug_rtu_program WHERE name = ?", Integer.class, tag)).isEqualTo(1);
    }

    @Test
    void 一个程序() throws Exception {
        long id = saveProgram("a");
        JSONObject po = call(get("/ugRtuProgram/one").param("id", "" + id)).getJSONObject("content");
        // programString is the stored bytes as lowercase hex, and fileString replaces each CR LF
        // with <br/>.
        assertThat(po.getString("programString")).isEqualTo("01020304ffff0a0b");
        assertThat(po.getString("fileString")).isEqualTo(HEX.replace("\r\n", "<br/>"));
        assertThat(po.getInteger("programCrc16")).isEqualTo(0xB714);
    }

    @Test
    void 一些程序() throws Exception {
        saveProgram("a");
        long b = saveProgram("b");
        // With both filters, only this test's two programs match; page 2 of size 1 holds b, the
        // second one saved.
        JSONObject page = call(get("/ugRtuProgram/some").param("name", tag).param("protocol", "p" + tag)
                .param("pageCurr", "2").param("pageSize", "1")).getJSONObject("content");
        assertThat(page.getLong("itemTotal")).isEqualTo(2L);
        assertThat(page.getJSONArray("obj")).hasSize(1);
        assertThat(page.getJSONArray("obj").getJSONObject(0).getLong("id")).isEqualTo(b);
    }

    @Test
    void 所有程序() throws Exception {
        long id = saveProgram("a");
        JSONArray all = call(get("/ugRtuProgram/all")).getJSONObject("content").getJSONArray("obj");
        // The full list is unfiltered, so the test only checks that this test's ID is among the
        // entries.
        assertThat(all.stream().map(o -> ((JSONObject) o).getLong("id"))).contains(id);
    }

    @Test
    void 删除程序() throws Exception {
        long id = saveProgram("a");
        assertThat(call(get("/ugRtuProgram/delete").param("id", "" + id)).getBoolean("content")).isTrue();
        // Deletion is logical: the row stays with deleted = 1 and no longer shows up in the
        // filtered listing.
        assertThat(jdbc.queryForObject("SELECT deleted FROM ug_rtu_program WHERE id = ?", Integer.class, id)).isEqualTo(1);
        assertThat(call(get("/ugRtuProgram/some").param("name", tag)).getJSONObject("content").getLong("itemTotal")).isZero();
    }

    @Test
    void 保存任务() throws Exception {
        // A nanoTime creator keeps this test's tasks apart from those of other tests.
        long creator = System.nanoTime();
        long id = saveTask(saveProgram("a"), creator);
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM ug_rtu_task WHERE id = ?", id);
        assertThat(row).containsEntry("is_execute", 0).containsEntry("is_over", 0).containsEntry("deleted", 0);
        assertThat(row.get("dt")).isNotNull();
        // A save with no programId is refused with the empty-program message.
        assertThat(call(multipart("/ugRtuTask/save").param("creator", "1")).getString("msg")).isEqualTo("升级程序不能为空");
    }

    @Test
    void 修改任务() throws Exception {
        long program = saveProgram("a");
        long id = saveTask(program, System.nanoTime());
        long creator = System.nanoTime();
        // Update is sent only the id and a new creator, and the stored creator must then equal the
        // new one.
        assertThat(call(multipart("/ugRtuTask/update").param("id", "" + id).param("creator", "" + creator)).getBoolean("content")).isTrue();
        assertThat(jdbc.queryForObject("SELECT creator FROM ug_rtu_task WHERE id = ?", Long.class, id)).isEqualTo(creator);
    }

    @Test
    void 一个任务() throws Exception {
        long program = saveProgram("a");
        long id = saveTask(program, System.nanoTime());
        JSONObject task = call(get("/ugRtuTask/one").param("id", "" + id)).getJSONObject("content");
        assertThat(task.getLong("programId")).isEqualTo(program);
        assertThat(task.getInteger("isExecute")).isZero();
    }

    @Test
    void 一些任务() throws Exception {
        long program = saveProgram("a");
        long creator = System.nanoTime();
        saveTask(program, creator);
        long b = saveTask(program, creator);
        // Two tasks belong to creator and one to creator + 1, so the filter must count two, and
        // page 2 of size 1 must hold b.
        saveTask(program, creator + 1);
        JSONObject page = call(get("/ugRtuTask/some").param("programId", "" + program).param("creator", "" + creator)
                .param("pageCurr", "2").param("pageSize", "1")).getJSONObject("content");
        assertThat(page.getLong("itemTotal")).isEqualTo(2L);
        assertThat(page.getJSONArray("obj")).hasSize(1);
        assertThat(page.getJSONArray("obj").getJSONObject(0).getLong("id")).isEqualTo(b);
    }

    @Test
    void 所有任务() throws Exception {
        long id = saveTask(saveProgram("a"), System.nanoTime());
        JSONArray all = call(get("/ugRtuTask/all")).getJSONObject("content").getJSONArray("obj");
        assertThat(all.stream().map(o -> ((JSONObject) o).getLong("id"))).contains(id);
    }

    @Test
    void 执行任务() throws Exception {
        long id = saveTask(saveProgram("a"), System.nanoTime());
        assertThat(call(get("/ugRtuTask/execute").param("id", "" + id)).getBoolean("content")).isTrue();
        assertThat(jdbc.queryForObject("SELECT is_execute FROM ug_rtu_task WHERE id = ?", Integer.class, id)).isEqualTo(1);
        // execute_dt must fall within a minute after dt, the creation time, which shows that
        // execution stamps the current time.
        assertThat(jdbc.queryForObject("SELECT TIMESTAMPDIFF(SECOND, dt, execute_dt) FROM ug_rtu_task WHERE id = ?", Long.class, id))
                .isBetween(0L, 60L);
        // A second execute is refused, so the flag changes only once.
        assertThat(call(get("/ugRtuTask/execute").param("id", "" + id)).getString("msg")).isEqualTo("任务已经执行，不能再执行");
    }

    @Test
    void 结束任务() throws Exception {
        long id = saveTask(saveProgram("a"), System.nanoTime());
        assertThat(call(get("/ugRtuTask/over").param("id", "" + id)).getBoolean("content")).isTrue();
        assertThat(jdbc.queryForObject("SELECT is_over FROM ug_rtu_task WHERE id = ?", Integer.class, id)).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT TIMESTAMPDIFF(SECOND, dt, over_dt) FROM ug_rtu_task WHERE id = ?", Long.class, id))
                .isBetween(0L, 60L);
        // Once a task is over, it can neither be ended again nor executed.
        assertThat(call(get("/ugRtuTask/over").param("id", "" + id)).getString("msg")).isEqualTo("任务已经结束，不用再结束");
        assertThat(call(get("/ugRtuTask/execute").param("id", "" + id)).getString("msg")).isEqualTo("任务已经结束，不能再执行");
    }

    @Test
    void 删除任务() throws Exception {
        long creator = System.nanoTime();
        long id = saveTask(saveProgram("a"), creator);
        assertThat(call(get("/ugRtuTask/delete").param("id", "" + id)).getBoolean("content")).isTrue();
        assertThat(jdbc.queryForObject("SELECT deleted FROM ug_rtu_task WHERE id = ?", Integer.class, id)).isEqualTo(1);
        // When filtered by creator alone, the deleted task is no longer counted.
        assertThat(call(get("/ugRtuTask/some").param("creator", "" + creator)).getJSONObject("content").getLong("itemTotal")).isZero();
    }
}
