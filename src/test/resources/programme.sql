INSERT INTO day VALUES (strftime('%s', '2027-07-02 23:00') * 1000);
INSERT INTO track VALUES ('main', 'Main Stage'), ('tent', 'Tent');
INSERT INTO session VALUES
    ('open', 'Opening', 'main', NULL, NULL, strftime('%s', '2027-07-01 18:00') * 1000,
     strftime('%s', '2027-07-01 19:00') * 1000, 14, 0),
    ('jazz', 'Jazz Night', 'main', NULL, 'music', strftime('%s', '2027-07-01 20:00') * 1000,
     strftime('%s', '2027-07-01 23:00') * 1000, 11, 1),
    ('lab', 'Sound Lab', 'tent', NULL, NULL, strftime('%s', '2027-07-02 10:00') * 1000,
     strftime('%s', '2027-07-02 16:00') * 1000, 25, 0),
    ('lab1', 'Sound Lab: Synths', 'tent', 'lab', 'music', strftime('%s', '2027-07-02 10:00') * 1000,
     strftime('%s', '2027-07-02 12:00') * 1000, 4, 1);
INSERT INTO performer VALUES ('anna', 'Anna Vox', 12), ('trio', 'Blue Trio', 3);
INSERT INTO session_performer VALUES ('jazz', 'anna'), ('jazz', 'trio'), ('lab1', 'anna');
INSERT INTO tag VALUES ('anna', 'jazz'), ('trio', 'jazz');
