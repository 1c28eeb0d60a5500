#!/usr/bin/env bash
# Starts the stand-in for VADIR (Oracle elsewhere): a MariaDB server from Debian's packages on
# 127.0.0.1:3306, installed if missing and started if not running, with the vadir database and
# the milhis user loaded from vadir.sql. Safe to run twice.
set -e
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start || (mysqld_safe >/dev/null 2>&1 &)
	for i in $(seq 60); do
		mariadb-admin ping >/dev/null 2>&1 && break
		sleep 1
	done
fi
mariadb -uroot < vadir.sql
