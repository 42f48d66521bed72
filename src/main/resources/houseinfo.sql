-- The listings database that ExportDbAsXml, HouseInfoSearchRecord, CommunityInfo and
-- UsCityPageGen read (jdbc:mysql://localhost:3306/houseinfo). Loaded by stubs/db-setup.
CREATE DATABASE IF NOT EXISTS houseinfo CHARACTER SET utf8mb4;
USE houseinfo;

CREATE TABLE IF NOT EXISTS ushouseinfo (
  APN VARCHAR(32) NOT NULL,
  Address VARCHAR(255) NOT NULL DEFAULT '',
  City VARCHAR(64) NOT NULL DEFAULT '',
  ZipCode VARCHAR(16) NOT NULL DEFAULT '',
  County VARCHAR(64) NOT NULL DEFAULT '',
  Beds DOUBLE NOT NULL DEFAULT 0,
  Baths DOUBLE NOT NULL DEFAULT 0,
  Sqft DOUBLE NOT NULL DEFAULT 0,
  PSchool VARCHAR(128) NOT NULL DEFAULT '',
  PSchoolRank INT NOT NULL DEFAULT 0,
  MSchool VARCHAR(128) NOT NULL DEFAULT '',
  MSchoolRank INT NOT NULL DEFAULT 0,
  HSchool VARCHAR(128) NOT NULL DEFAULT '',
  HSchoolRank INT NOT NULL DEFAULT 0,
  Price DOUBLE NOT NULL DEFAULT 0,
  HouseType VARCHAR(64) NOT NULL DEFAULT '',
  NumImg INT NOT NULL DEFAULT 0,
  RecordType VARCHAR(64) NOT NULL DEFAULT ''
);

-- The queries name the table both as ushouseinfo and as USHouseInfo; table names are case
-- sensitive on Linux, so the second name is a view of the first.
CREATE OR REPLACE VIEW USHouseInfo AS SELECT * FROM ushouseinfo;

CREATE TABLE IF NOT EXISTS PeopleContact (
  TaxId VARCHAR(32) NOT NULL DEFAULT '',
  NumberOfRecords INT NOT NULL DEFAULT 0,
  Owner VARCHAR(255) NOT NULL DEFAULT '',
  Age VARCHAR(32) NOT NULL DEFAULT '',
  Addresses TEXT,
  Relatives TEXT,
  Phones TEXT,
  Emails TEXT,
  Employment TEXT,
  Education TEXT,
  RecordSource VARCHAR(255) NOT NULL DEFAULT ''
);
