/*
 * JPA entity for table SIMCATALOGOVALOR, a single catalog value. The other entities join to it
 * through codigoValorCatalogo. codigoTipoCatalogo groups values into catalogs, and nombre,
 * descripcion and valor describe the entry. estado is plain status text.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.CatalogoValorID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/** Catalog value. */
@Entity
@Table(name = "SIMCATALOGOVALOR")
public class CatalogoValorDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private CatalogoValorID id = new CatalogoValorID();
	private Long codigoTipoCatalogo;
	private String nombre;
	private String descripcion;
	/**
	 * Free text stored beside nombre and descripcion. A caller that needs a number has to parse
	 * it.
	 */
	private String valor;
	private String estado;

	public CatalogoValorID getId() {
		return id;
	}

	public void setId(CatalogoValorID id) {
		this.id = id;
	}

	public Long getCodigoTipoCatalogo() {
		return codigoTipoCatalogo;
	}

	public void setCodigoTipoCatalogo(Long codigoTipoCatalogo) {
		this.codigoTipoCatalogo = codigoTipoCatalogo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
