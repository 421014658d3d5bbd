package org.drarivel.doaislam.sql;

/**
 * One dictionary entry as the store keeps it: id_radio is the term, url its text, nama_radio its
 * picture link ("Not Found" when it has none).
 */
public class RadioAswaja {
	private int id;
	private String id_radio,nama_radio,url,path_image,deskripsi;

	public RadioAswaja() {
	}
	// nim has no column and is not kept
	public RadioAswaja(String nim,String nama,String alamat,String url_gambar,String status,String kelas) {
		// The server's keys land in other fields: nama is the term, alamat the text, url_gambar
		// the picture link, status path_image and kelas deskripsi.
		this.id_radio = nama;
		this.url = alamat;
		this.nama_radio = url_gambar;
		this.path_image = status;
		this.deskripsi = kelas;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getId_radio() {
		return id_radio;
	}
	public void setId_radio(String id_radio) {
		this.id_radio = id_radio;
	}
	public String getNama_radio() {
		return nama_radio;
	}
	public void setNama_radio(String nama_radio) {
		this.nama_radio = nama_radio;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPath_image() {
		return path_image;
	}
	public void setPath_image(String path_image) {
		this.path_image = path_image;
	}
	public String getDeskripsi() {
		return deskripsi;
	}
	public void setDeskripsi(String deskripsi) {
		this.deskripsi = deskripsi;
	}
}
