[
{"nim":"1","nama":"Jantung","alamat":"Organ berotot yang memompa darah ke seluruh tubuh melalui pembuluh darah. Jantung manusia memiliki empat ruang: dua serambi dan dua bilik.","url_gambar":"http://app.example/gambar/jantung.png","status":"","kelas":"Kardiologi"},
{"nim":"2","nama":"Anemia","alamat":"Keadaan ketika jumlah sel darah merah atau hemoglobin di dalam darah lebih rendah dari normal.","url_gambar":"Not Found","status":"","kelas":"Hematologi"},
{"nim":"3","nama":"Hipertensi","alamat":"Tekanan darah tinggi, yaitu tekanan darah yang terus-menerus berada di atas 140/90 mmHg.","url_gambar":"Not Found","status":"","kelas":"Kardiologi"},
{"nim":"4","nama":"Fraktur","alamat":"Patah tulang: terputusnya jaringan tulang akibat tekanan atau benturan.","url_gambar":"Not Found","status":"","kelas":"Ortopedi"}
]
