#!/usr/bin/env bash
# 安装（没有时）并启动 MariaDB，建用户 pipirr 与两个组织的库 pipirr_org1、pipirr_org2，载入表结构
set -e
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
mysqladmin ping >/dev/null 2>&1 || service mariadb start
for db in pipirr_org1 pipirr_org2; do
    mysql -uroot -e "CREATE DATABASE IF NOT EXISTS $db DEFAULT CHARACTER SET utf8mb4;
        CREATE USER IF NOT EXISTS 'pipirr'@'localhost' IDENTIFIED BY 'pipirr';
        CREATE USER IF NOT EXISTS 'pipirr'@'127.0.0.1' IDENTIFIED BY 'pipirr';
        GRANT ALL ON $db.* TO 'pipirr'@'localhost';
        GRANT ALL ON $db.* TO 'pipirr'@'127.0.0.1';"
    mysql -uroot "$db" < src/main/resources/schema.sql
done
