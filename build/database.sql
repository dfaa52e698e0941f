-- The app's local database (src/main/assets/database.db), copied to the app's files on first run.
-- Rebuild: rm -f src/main/assets/database.db && python3 -c "import sqlite3;c=sqlite3.connect('src/main/assets/database.db');c.executescript(open('build/database.sql',encoding='utf-8').read());c.commit()"
PRAGMA user_version = 6;
CREATE TABLE city (ID INTEGER PRIMARY KEY, ParentId INTEGER, Name TEXT, ShortName TEXT, Code INTEGER,
  ParentCode INTEGER, Level INTEGER, Enable INTEGER, ShowStatus INTEGER, ThirdStatus INTEGER, Lng TEXT,
  Lat TEXT, AnotherName TEXT, PinYin TEXT, IsHot INTEGER, OwnerCity INTEGER);
CREATE TABLE contacts (name TEXT, mobile TEXT, sort_key TEXT);
CREATE TABLE read_news (ID INTEGER PRIMARY KEY, ISREAD TEXT, READTIME TEXT);
INSERT INTO city (ID, ParentId, Name, ShortName, Code, ParentCode, Level, Enable, ShowStatus, ThirdStatus, Lng, Lat, AnotherName, PinYin, IsHot, OwnerCity) VALUES
 (1, 0, '北京市', '北京', 110000, 0, 1, 1, 1, 0, '116.40', '39.90', '', 'beijing', 1, 0),
 (2, 0, '上海市', '上海', 310000, 0, 1, 1, 1, 0, '121.47', '31.23', '', 'shanghai', 1, 0),
 (3, 0, '广东省', '广东', 440000, 0, 1, 1, 1, 0, '113.27', '23.13', '', 'guangdong', 0, 0),
 (4, 0, '浙江省', '浙江', 330000, 0, 1, 1, 1, 0, '120.15', '30.28', '', 'zhejiang', 0, 0),
 (5, 0, '江苏省', '江苏', 320000, 0, 1, 1, 1, 0, '118.78', '32.06', '', 'jiangsu', 0, 0),
 (101, 1, '北京市', '北京', 110100, 110000, 2, 1, 1, 0, '116.40', '39.90', '', 'beijing', 1, 0),
 (201, 2, '上海市', '上海', 310100, 310000, 2, 1, 1, 0, '121.47', '31.23', '', 'shanghai', 1, 0),
 (301, 3, '广州市', '广州', 440100, 440000, 2, 1, 1, 0, '113.27', '23.13', '', 'guangzhou', 1, 0),
 (302, 3, '深圳市', '深圳', 440300, 440000, 2, 1, 1, 0, '114.06', '22.54', '', 'shenzhen', 1, 0),
 (303, 3, '东莞市', '东莞', 441900, 440000, 2, 1, 1, 0, '113.75', '23.02', '', 'dongguan', 0, 0),
 (401, 4, '杭州市', '杭州', 330100, 330000, 2, 1, 1, 0, '120.15', '30.28', '', 'hangzhou', 1, 0),
 (402, 4, '宁波市', '宁波', 330200, 330000, 2, 1, 1, 0, '121.55', '29.87', '', 'ningbo', 0, 0),
 (501, 5, '南京市', '南京', 320100, 320000, 2, 1, 1, 0, '118.78', '32.06', '', 'nanjing', 0, 0),
 (502, 5, '苏州市', '苏州', 320500, 320000, 2, 1, 1, 0, '120.58', '31.30', '', 'suzhou', 1, 0);
-- What EntityNewCity reads besides the row itself: SecondId/SecondName are the parent's (for a
-- city, its province), FirstId/FirstName the province of a county; empty for a city, as the app
-- reads an empty FirstName as a two-level pick.
ALTER TABLE city ADD COLUMN SecondId INTEGER;
ALTER TABLE city ADD COLUMN SecondName TEXT;
ALTER TABLE city ADD COLUMN FirstId INTEGER;
ALTER TABLE city ADD COLUMN FirstName TEXT;
UPDATE city SET SecondId = ParentId, SecondName = (SELECT p.Name FROM city p WHERE p.ID = city.ParentId)
  WHERE ParentId > 0;
UPDATE city SET FirstId = (SELECT p.ParentId FROM city p WHERE p.ID = city.ParentId) WHERE Level >= 3;
UPDATE city SET FirstName = (SELECT p.Name FROM city p WHERE p.ID = city.FirstId) WHERE Level >= 3;
