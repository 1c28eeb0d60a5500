#!/usr/bin/env bash
# Starts the stand-ins for VADIR (Oracle elsewhere) and BIRLS: a MariaDB server from Debian's
# packages on 127.0.0.1:3306, installed if missing and started if not running, with the vadir and
# birls databases and the milhis user loaded from vadir.sql and birls.sql. Safe to run twice.
set -e
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	(mysqld_safe >/dev/null 2>&1 &)
	for i in $(seq 60); do
		mariadb-admin ping >/dev/null 2>&1 && break
		sleep 1
	done
fi
mariadb -uroot < vadir.sql
mariadb -uroot < birls.sql
