/*
 * Stand-in for the corporate module (outside code that can't be had): a corporate catalog value
 * (document types, genders). Named CorpCatalogoValorDTO because SIM has its own CatalogoValorDTO.
 */
package ec.com.smx.corpv2.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.corpv2.dto.id.CatalogoValorID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "CorpCatalogoValorDTO")
@Table(name = "CORPCATALOGOVALOR")
public class CatalogoValorDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private CatalogoValorID id = new CatalogoValorID();

	public CatalogoValorID getId() {
		return id;
	}

	public void setId(CatalogoValorID id) {
		this.id = id;
	}
}
