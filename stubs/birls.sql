-- Stand-in for BIRLS, a VA record system elsewhere that can't be had here: the tables that
-- PersonServiceBean reads, with seed rows, loaded by stubs/start-db.sh after vadir.sql.
CREATE DATABASE IF NOT EXISTS birls;
GRANT SELECT ON birls.* TO 'milhis'@'%';
USE birls;

DROP TABLE IF EXISTS service_period, service_number, person;
CREATE TABLE person (
  id BIGINT PRIMARY KEY,
  ssn VARCHAR(9) NOT NULL,
  birth_date DATE,
  gender CHAR(1),
  disability_ind CHAR(1),
  medal_of_honor_ind CHAR(1),
  purple_heart_ind CHAR(1),
  vads_ind CHAR(1),
  verified_svc_data_ind CHAR(1)
);
CREATE TABLE service_number (
  person_id BIGINT NOT NULL REFERENCES person (id),
  seq INT NOT NULL,
  service_number VARCHAR(10)
);
-- Dates of service are MMddyyyy strings, as BIRLS keeps them.
CREATE TABLE service_period (
  person_id BIGINT NOT NULL REFERENCES person (id),
  seq INT NOT NULL,
  branch_of_service VARCHAR(10),
  char_of_svc_code VARCHAR(3),
  entered_on_duty_date VARCHAR(8),
  released_active_duty_date VARCHAR(8),
  separation_reason_code VARCHAR(3)
);

-- 810907001 is in VADIR too, its second period with an unparsable release date; 810907002 has no
-- periods; 810907003 has another birth date than VADIR's; 810907005 is in BIRLS only;
-- 810907008 has two records.
INSERT INTO person VALUES
  (1, '810907001', '1952-03-10', 'M', 'Y', 'N', 'Y', 'N', 'Y'),
  (2, '810907002', '1960-01-20', 'F', 'N', 'N', 'N', 'N', 'Y'),
  (3, '810907003', '1955-05-06', 'M', 'N', 'N', 'N', 'N', 'N'),
  (5, '810907005', '1948-11-11', 'M', 'N', 'N', 'Y', 'Y', 'Y'),
  (8, '810907008', '1950-04-04', 'M', 'N', 'N', 'N', 'N', 'N'),
  (9, '810907008', '1951-04-04', 'M', 'N', 'N', 'N', 'N', 'N');
INSERT INTO service_number VALUES
  (1, 1, 'RA1234567'),
  (1, 2, 'US7654321'),
  (5, 1, 'RA5555555');
INSERT INTO service_period VALUES
  (1, 1, 'ARMY', 'HON', '06151970', '06141972', 'EOT'),
  (1, 2, 'NAVY', 'HON', '01021975', 'UNKNOWN', 'EOT'),
  (3, 1, 'USMC', 'GEN', '08011974', '07311976', 'MED'),
  (5, 1, 'ARMY', 'HON', '01011966', '12311968', 'EOT');
