-- Stand-in for VADIR, an Oracle database elsewhere that can't be had here: its tables, seed rows
-- and the GET_MILHIS procedure that does the lookup, loaded by stubs/start-db.sh.
CREATE DATABASE IF NOT EXISTS vadir;
CREATE USER IF NOT EXISTS 'milhis'@'%' IDENTIFIED BY 'milhis';
GRANT SELECT, EXECUTE ON vadir.* TO 'milhis'@'%';
USE vadir;

DROP TABLE IF EXISTS service_period, person;
CREATE TABLE person (
  va_id BIGINT PRIMARY KEY,
  ssn VARCHAR(9) NOT NULL,
  first_name VARCHAR(30),
  last_name VARCHAR(30),
  birth_date DATE,
  gender CHAR(1),
  oef_oif_ind CHAR(1)
);
CREATE TABLE service_period (
  va_id BIGINT NOT NULL REFERENCES person (va_id),
  branch_of_service VARCHAR(20),
  character_of_service VARCHAR(20),
  begin_date DATE,
  end_date DATE,
  separation_reason VARCHAR(30)
);

-- 810907001 is in BIRLS too; 810907002 has no BIRLS periods; 810907003 has another birth date in
-- BIRLS; 810907004 is in VADIR only; 810907006 matches two people; 810907007 has no periods.
INSERT INTO person VALUES
  (1001, '810907001', 'ROBERT', 'JOHNSON', '1952-03-10', 'M', 'N'),
  (1002, '810907002', 'MARY', 'SMITH', '1960-01-20', 'F', 'N'),
  (1003, '810907003', 'JAMES', 'BROWN', '1955-05-05', 'M', 'Y'),
  (1004, '810907004', 'LINDA', 'DAVIS', '1965-07-04', 'F', 'Y'),
  (1006, '810907006', 'JOHN', 'MILLER', '1970-02-02', 'M', 'N'),
  (1016, '810907006', 'JAMES', 'MILLER', '1970-02-02', 'M', 'N'),
  (1007, '810907007', 'SUSAN', 'MOORE', '1975-09-09', 'F', 'N');
INSERT INTO service_period VALUES
  (1001, 'ARMY', 'HONORABLE', '1970-06-15', '1972-06-14', 'EXPIRATION OF TERM'),
  (1001, 'NAVY', 'HONORABLE', '1975-01-02', '1979-12-31', 'EXPIRATION OF TERM'),
  (1002, 'AIR FORCE', 'HONORABLE', '1980-03-01', '1984-02-28', 'EXPIRATION OF TERM'),
  (1003, 'MARINES', 'GENERAL', '1974-08-01', '1976-07-31', 'MEDICAL'),
  (1004, 'ARMY', 'HONORABLE', '2003-03-20', '2007-03-19', 'EXPIRATION OF TERM'),
  (1006, 'ARMY', 'HONORABLE', '1990-01-01', '1994-01-01', 'EXPIRATION OF TERM'),
  (1016, 'ARMY', 'HONORABLE', '1990-01-01', '1994-01-01', 'EXPIRATION OF TERM');

DELIMITER //
CREATE OR REPLACE PROCEDURE GET_MILHIS(p_ssn VARCHAR(20), p_fname VARCHAR(30),
    p_lname VARCHAR(30), p_dob DATE, p_gender VARCHAR(1))
BEGIN
  DECLARE matches INT;
  DECLARE found_id BIGINT;
  IF p_ssn IS NULL OR p_ssn NOT REGEXP '^[0-9]{9}$' THEN
    SIGNAL SQLSTATE '45000' SET MYSQL_ERRNO = 20001, MESSAGE_TEXT = 'Invalid argument';
  END IF;
  SELECT COUNT(*), MIN(va_id) INTO matches, found_id FROM person
   WHERE ssn = p_ssn
     AND (p_fname IS NULL OR first_name = p_fname)
     AND (p_lname IS NULL OR last_name = p_lname)
     AND (p_dob IS NULL OR birth_date = p_dob)
     AND (p_gender IS NULL OR gender = p_gender);
  IF matches = 0 THEN
    SIGNAL SQLSTATE '45000' SET MYSQL_ERRNO = 20009, MESSAGE_TEXT = 'No person found';
  ELSEIF matches > 1 THEN
    SIGNAL SQLSTATE '45000' SET MYSQL_ERRNO = 20010, MESSAGE_TEXT = 'More than one person found';
  END IF;
  IF NOT EXISTS (SELECT 1 FROM service_period WHERE va_id = found_id) THEN
    SIGNAL SQLSTATE '45000' SET MYSQL_ERRNO = 20011, MESSAGE_TEXT = 'No service periods found';
  END IF;
  SELECT p.va_id AS VA_ID, p.oef_oif_ind AS OEF_OIF_IND,
         s.branch_of_service AS BRANCH_OF_SERVICE, s.character_of_service AS CHARACTER_OF_SERVICE,
         s.begin_date AS BEGIN_DATE, s.end_date AS END_DATE, s.separation_reason AS SEPARATION_REASON
    FROM person p JOIN service_period s ON s.va_id = p.va_id
   WHERE p.va_id = found_id
   ORDER BY s.begin_date;
END//
DELIMITER ;
