INSERT INTO childCategroy (child_id, categroy_id, service_child_id, child_name, child_heat, isneedUpdate, datatime, zip_name, download_type, child_downloadsize, child_downloadcount, child_img_url) VALUES (1, 2, 100, '问候 Greetings', 9, 0, '2016-07-01', '100.zip', 1, '0.1', '99', 'scene/201.png');
INSERT INTO childtype (child_id, child_fen_id, isneedUpdate, child_fen_detail, child_fen_e_detail) VALUES (100, 200, 0, '问候', 'Greetings');
INSERT INTO words (words_id, child_id, chinese, english, words_heat, words_service_id, words_iscollect, childtype_id) VALUES (1, 100, '你好', 'hello', 9, '7001', 'N', 200);
INSERT INTO words (words_id, child_id, chinese, english, words_heat, words_service_id, words_iscollect, childtype_id) VALUES (2, 100, '谢谢', 'thank you', 8, '7002', 'N', 200);
INSERT INTO words (words_id, child_id, chinese, english, words_heat, words_service_id, words_iscollect, childtype_id) VALUES (3, 100, '再见', 'goodbye', 7, '7003', 'N', 200);
