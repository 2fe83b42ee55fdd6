/*
 * Checks three things in the development stage: that startup seeds both organisations with their
 * initial data, that requests use one configured data source whatever the token, and that inserts
 * get IDs from the generator. The seeding test sets DataSourceContext and reads known rows through
 * JdbcTemplate. It then records the row counts of the seeded tables, replays the InitListener, and
 * expects the counts to be unchanged. The ID test inserts through three different mappers, checks
 * the shape and order of the IDs, and deletes the rows in a finally block.
 */
package com.dy.pipIrrBase.infra;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.dy.common.multiDataSource.DataSourceContext;
import com.dy.common.mybatis.envm.Deleted;
import com.dy.pipIrrBase.ApiTest;
import com.dy.pipIrrBase.util.InitListener;
import com.dy.pipIrrGlobal.daoBa.BaClientTypeMapper;
import com.dy.pipIrrGlobal.daoBa.BaDistrictMapper;
import com.dy.pipIrrGlobal.daoSe.SePaymentMethodMapper;
import com.dy.pipIrrGlobal.pojoBa.BaClientType;
import com.dy.pipIrrGlobal.pojoBa.BaDistrict;
import com.dy.pipIrrGlobal.pojoSe.SePaymentMethod;
import com.dy.pipIrrGlobal.util.DistrictLevel;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationReadyEvent;

/**
 * 启动：两个组织的初始数据、开发阶段的数据源、ID生成器
 */
class StartTest extends ApiTest {
    /**
     * Tables filled by seeding; counts() reads each one, and the replay check expects every count
     * to be non-empty and unchanged.
     */
    private static final String[] SEEDED = {"ba_district", "ba_user", "se_payment_method", "ba_settings", "rm_irrigate_profile",
            "se_recharge_profile", "se_water_type", "pr_water_price", "ba_dict", "ba_dict_item", "ope_task_type"};

    @Autowired
    private InitListener initListener;

    @Test
    void seedsEachOrganisationOnceFromInitConfig() {
        DataSourceContext.set("org1");
        // Joins the district table to itself twice to walk from the county 赵县 up through its
        // level-1 parent to the level-0 root, which must be 河北省 in org1.
        assertThat(jdbc.queryForList("SELECT d.name FROM ba_district d JOIN ba_district c ON c.supper_id = d.id JOIN ba_district t ON t.supper_id = c.id"
                + " WHERE d.level = 0 AND c.level = 1 AND t.level = 2 AND t.name = '赵县'", String.class)).containsExactly("河北省");
        // The password and the dict hash are compared as exact stored strings.
        assertThat(jdbc.queryForObject("SELECT password FROM ba_user WHERE user_name = '超级管理员'", String.class))
                .isEqualTo("21232f297a57a5a743894a0e4a801fc3");
        assertThat(jdbc.queryForObject("SELECT hash_code FROM ba_dict WHERE code = 'cardType'", String.class))
                .isEqualTo("c4ca4238a0b923820dcc509a6f75849b");
        DataSourceContext.set("org2");
        assertThat(jdbc.queryForList("SELECT name FROM ba_district WHERE level = 0", String.class)).containsExactly("山东省");
        assertThat(jdbc.queryForObject("SELECT org_tag FROM ba_user WHERE user_name = '超级管理员'", String.class)).isEqualTo("org2");
        assertThat(jdbc.queryForObject("SELECT item_value FROM ba_settings WHERE item_name = 'lat'", String.class)).isEqualTo("36.289");
        assertThat(jdbc.queryForObject("SELECT price FROM pr_water_price", Double.class)).isEqualTo(0.6);
        for (String org : new String[]{"org1", "org2"}) {
            DataSourceContext.set(org);
            Map<String, Long> before = counts();
            // Counts above zero show that seeding had already run, so equal counts after the
            // replay mean the listener did not add the seed rows a second time.
            assertThat(before.values()).allMatch(n -> n > 0);
            // The listener is called directly with a mocked event to replay startup; the next line
            // selects the organisation again so the counts are read from the same database
            // whatever the listener left selected.
            initListener.onApplicationEvent(mock(ApplicationReadyEvent.class));
            DataSourceContext.set(org);
            assertThat(counts()).isEqualTo(before);
        }
    }

    private Map<String, Long> counts() {
        Map<String, Long> counts = new java.util.TreeMap<>();
        for (String table : SEEDED) {
            counts.put(table, jdbc.queryForObject("SELECT COUNT(*) FROM " + table, Long.class));
        }
        return counts;
    }

    @Test
    void developmentStageUsesTheConfiguredDataSource() throws Exception {
        DataSourceContext.set("org2");
        // The test selects org2 and sends an arbitrary token, yet gets org1's latitude 37.756, and
        // the context holds org1 afterwards, so in this stage the configured data source overrides
        // both.
        assertThat(call(get("/dict_item/setting").param("itemName", "lat").header("token", "anything")).getString("content"))
                .isEqualTo("37.756");
        assertThat(DataSourceContext.get()).isEqualTo("org1");
    }

    @Autowired
    private BaClientTypeMapper clientTypeDao;
    @Autowired
    private SePaymentMethodMapper paymentDao;
    @Autowired
    private BaDistrictMapper districtDao;

    @Test
    void insertsTakeIdsFromTheGeneratorWithTheListenersSuffix() {
        // Taken before the inserts, this time bounds the timestamp part of each ID from below.
        long start = System.currentTimeMillis();
        BaClientType type = new BaClientType(null, "ID测试", null, (byte) 0);
        SePaymentMethod payment = new SePaymentMethod(null, "ID测试", (byte) 0);
        BaDistrict district = BaDistrict.builder().name("ID测试").num("1").level(DistrictLevel.Village).deleted(Deleted.NO).build();
        clientTypeDao.insertSelective(type);
        paymentDao.insert(payment);
        districtDao.putin(district);
        try {
            List<Long> ids = List.of(type.id, payment.id, district.id);
            // The value above the last five digits must lie between the start time and now, and
            // the last two digits must be 01; for example, 170000000000000001 gives id / 100000 =
            // 1700000000000 and id % 100 = 1. Being sorted and distinct means the three inserts,
            // made in this order, received increasing IDs.
            assertThat(ids).isSorted().doesNotHaveDuplicates().allMatch(id -> id % 100 == 1)
                    .allMatch(id -> id / 100_000 >= start && id / 100_000 <= System.currentTimeMillis());
            // Reading the district back by ID shows putin stored the row under the same ID it set
            // on the object.
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM ba_district WHERE id = ? AND name = 'ID测试'", Long.class, district.id)).isEqualTo(1);
        } finally {
            // These deletes run even when an assertion fails, and each goes through a different
            // route.
            jdbc.update("DELETE FROM ba_client_type WHERE id = ?", type.id);
            paymentDao.deleteById(payment.id);
            districtDao.deleteByPrimaryKey(district.id);
        }
    }
}
