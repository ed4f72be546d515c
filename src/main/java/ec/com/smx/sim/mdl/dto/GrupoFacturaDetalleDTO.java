/*
 * Places one configuration in one invoice group in SIMGRUPOFACTURADETALLE, with a state. Both
 * references are lazy and read-only, and both join on the same codigoCompania column, so a
 * configuration is only ever joined to a group of its own company.
 */
package ec.com.smx.sim.mdl.dto;

import ec.com.kruger.utilitario.dao.commons.dto.SearchDTO;
import ec.com.smx.sim.mdl.dto.id.GrupoFacturaDetalleID;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** Link between a configuration and an invoice group. */
@Entity
@Table(name = "SIMGRUPOFACTURADETALLE")
public class GrupoFacturaDetalleDTO extends SearchDTO {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private GrupoFacturaDetalleID id = new GrupoFacturaDetalleID();
	/**
	 * The local columns are spelled secuenciaBienContrato and secuenciaConfiguracionBien, while
	 * the referenced ones are secuencialBienContrato and secuencialConfiguracionBien; keep both
	 * spellings when editing the mapping. This class declares no field for these columns, so their
	 * values must be written by another mapping of them.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuenciaBienContrato", referencedColumnName = "secuencialBienContrato", insertable = false, updatable = false),
			@JoinColumn(name = "secuenciaConfiguracionBien", referencedColumnName = "secuencialConfiguracionBien", insertable = false, updatable = false)})
	private ConfiguracionBienContratoDTO configuracionBienContratoDTO;
	/**
	 * Owning side of GrupoFacturaDTO.grupoFacturaDetalleCol. The link is stored only through the
	 * secuenciaGrupoFactura column, not by setting this field.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({
			@JoinColumn(name = "codigoCompania", referencedColumnName = "codigoCompania", insertable = false, updatable = false),
			@JoinColumn(name = "secuenciaGrupoFactura", referencedColumnName = "secuencialGrupoFactura", insertable = false, updatable = false)})
	private GrupoFacturaDTO grupoFacturaDTO;
	private String estado;

	public GrupoFacturaDetalleID getId() {
		return id;
	}

	public void setId(GrupoFacturaDetalleID id) {
		this.id = id;
	}

	public ConfiguracionBienContratoDTO getConfiguracionBienContratoDTO() {
		return configuracionBienContratoDTO;
	}

	public void setConfiguracionBienContratoDTO(ConfiguracionBienContratoDTO configuracionBienContratoDTO) {
		this.configuracionBienContratoDTO = configuracionBienContratoDTO;
	}

	public GrupoFacturaDTO getGrupoFacturaDTO() {
		return grupoFacturaDTO;
	}

	public void setGrupoFacturaDTO(GrupoFacturaDTO grupoFacturaDTO) {
		this.grupoFacturaDTO = grupoFacturaDTO;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
