-- 灌区基础数据库表，每个组织（数据源）一个库，各执行一次
CREATE TABLE IF NOT EXISTS ba_district (
    id        BIGINT PRIMARY KEY,
    supper_id BIGINT,
    name      VARCHAR(50) NOT NULL,
    num       VARCHAR(20),
    level     TINYINT,
    deleted   TINYINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS ba_areacode_2023 (
    code  VARCHAR(12) PRIMARY KEY,
    name  VARCHAR(100) NOT NULL,
    level TINYINT NOT NULL
);
CREATE TABLE IF NOT EXISTS ba_user (
    id           BIGINT PRIMARY KEY,
    user_name    VARCHAR(50) NOT NULL,
    phone        VARCHAR(20),
    password     VARCHAR(64),
    block_id     BIGINT,
    org_tag      VARCHAR(20),
    supper_admin TINYINT NOT NULL DEFAULT 0,
    disabled     TINYINT NOT NULL DEFAULT 0,
    deleted      TINYINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS ba_role (
    id         BIGINT PRIMARY KEY,
    name       VARCHAR(50) NOT NULL,
    operator   BIGINT,
    operate_dt DATETIME,
    deleted    TINYINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS ba_user_role (
    user_id BIGINT NOT NULL,
    role_id BIGINT NOT NULL,
    PRIMARY KEY (user_id, role_id)
);
CREATE TABLE IF NOT EXISTS ba_role_permissions (
    id          BIGINT PRIMARY KEY,
    roleid      BIGINT NOT NULL,
    permissions TEXT
);
CREATE TABLE IF NOT EXISTS ba_block (
    id      BIGINT PRIMARY KEY,
    name    VARCHAR(50) NOT NULL,
    header  VARCHAR(50),
    phone   VARCHAR(20),
    area    DOUBLE,
    color   VARCHAR(20),
    remark  VARCHAR(200),
    deleted TINYINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS ba_map_graph (
    id         BIGINT PRIMARY KEY,
    block_id   BIGINT NOT NULL,
    graph_type TINYINT
);
CREATE TABLE IF NOT EXISTS ba_map_coordinates (
    id       BIGINT PRIMARY KEY,
    graph_id BIGINT NOT NULL,
    lat      DECIMAL(10, 6),
    lng      DECIMAL(10, 6)
);
CREATE TABLE IF NOT EXISTS ba_divide (
    id       BIGINT PRIMARY KEY,
    block_id BIGINT,
    name     VARCHAR(50) NOT NULL,
    header   VARCHAR(50),
    phone    VARCHAR(20),
    area     DOUBLE,
    remark   VARCHAR(200),
    deleted  TINYINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS ba_client_type (
    id      BIGINT PRIMARY KEY,
    name    VARCHAR(50) NOT NULL,
    remark  VARCHAR(200),
    deleted TINYINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS ba_client (
    id      BIGINT PRIMARY KEY,
    name    VARCHAR(50) NOT NULL,
    phone   VARCHAR(20),
    type_id BIGINT,
    remark  VARCHAR(200),
    deleted TINYINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS ba_dict (
    id         BIGINT PRIMARY KEY,
    code       VARCHAR(50) NOT NULL,
    title      VARCHAR(50),
    value_type TINYINT,
    hash_code  VARCHAR(64),
    deleted    BIGINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS ba_dict_item (
    id        BIGINT PRIMARY KEY,
    dict_code VARCHAR(50) NOT NULL,
    value     VARCHAR(50),
    name      VARCHAR(50),
    status    TINYINT,
    sort      INT,
    deleted   BIGINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS ba_settings (
    id         BIGINT PRIMARY KEY,
    item_name  VARCHAR(50) NOT NULL,
    item_value VARCHAR(200),
    remarks    VARCHAR(200)
);
CREATE TABLE IF NOT EXISTS se_payment_method (
    id      BIGINT PRIMARY KEY,
    name    VARCHAR(50) NOT NULL,
    deleted TINYINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS se_water_type (
    id       BIGINT PRIMARY KEY,
    typename VARCHAR(50) NOT NULL
);
CREATE TABLE IF NOT EXISTS se_recharge_profile (
    id              BIGINT PRIMARY KEY,
    recharge_amount INT,
    sort            INT
);
CREATE TABLE IF NOT EXISTS rm_irrigate_profile (
    id            BIGINT PRIMARY KEY,
    default_value INT,
    unit          TINYINT,
    sort          INT,
    type          TINYINT,
    deleted       BIGINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS pr_water_price (
    id      BIGINT PRIMARY KEY,
    price   DOUBLE,
    deleted TINYINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS ope_task_type (
    id        BIGINT PRIMARY KEY,
    task_type VARCHAR(50) NOT NULL,
    deleted   BIGINT NOT NULL DEFAULT 0
);
-- 取水口与控制器：由其它程序写入，本服务只读
CREATE TABLE IF NOT EXISTS pr_intake (
    id        BIGINT PRIMARY KEY,
    name      VARCHAR(50) NOT NULL,
    divide_id BIGINT,
    lng       DECIMAL(10, 6),
    lat       DECIMAL(10, 6),
    remarks   VARCHAR(200),
    deleted   TINYINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS pr_controller (
    id               BIGINT PRIMARY KEY,
    intake_id        BIGINT,
    rtu_addr         VARCHAR(20) NOT NULL,
    protocol         VARCHAR(50),
    protocol_version INT,
    deleted          TINYINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS ug_rtu_program (
    id                      BIGINT PRIMARY KEY,
    name                    VARCHAR(50),
    protocol                VARCHAR(50),
    hex_file_name           VARCHAR(100) NOT NULL,
    store_ram_addr          CHAR(8),
    start_ram_addr          CHAR(8),
    program_calculate_bytes INT,
    program_crc16           INT,
    program_bytes           MEDIUMBLOB,
    file_bytes              MEDIUMBLOB,
    remark                  VARCHAR(200),
    dt                      DATETIME,
    deleted                 TINYINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS ug_rtu_task (
    id         BIGINT PRIMARY KEY,
    program_id BIGINT,
    creator    BIGINT,
    dt         DATETIME,
    is_execute TINYINT NOT NULL DEFAULT 0,
    execute_dt DATETIME,
    is_over    TINYINT NOT NULL DEFAULT 0,
    over_dt    DATETIME,
    deleted    TINYINT NOT NULL DEFAULT 0
);
-- 升级任务中的控制器，ug_state 由RTU通信程序写入
CREATE TABLE IF NOT EXISTS ug_rtu_controller (
    id            BIGINT PRIMARY KEY,
    task_id       BIGINT NOT NULL,
    controller_id BIGINT NOT NULL,
    rtu_addr      VARCHAR(20),
    ug_state      INT,
    is_over       TINYINT NOT NULL DEFAULT 0
);
