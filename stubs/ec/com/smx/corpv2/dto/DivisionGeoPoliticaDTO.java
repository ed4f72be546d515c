/*
 * Stand-in for the corporate module (outside code that can't be had): a geo-political division
 * (country, city).
 */
package ec.com.smx.corpv2.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.corpv2.dto.id.DivisionGeoPoliticaID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "CORPDIVISIONGEOPOLITICA")
public class DivisionGeoPoliticaDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private DivisionGeoPoliticaID id = new DivisionGeoPoliticaID();
	private String nombreDivGeoPol;

	public DivisionGeoPoliticaID getId() {
		return id;
	}

	public void setId(DivisionGeoPoliticaID id) {
		this.id = id;
	}

	public String getNombreDivGeoPol() {
		return nombreDivGeoPol;
	}

	public void setNombreDivGeoPol(String nombreDivGeoPol) {
		this.nombreDivGeoPol = nombreDivGeoPol;
	}
}
