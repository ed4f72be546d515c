/*
 * Bundles a ContratoDTO as its base with what goes with it: the client DTO, the contract's goods
 * as BienContratoVO wrappers, the file definitions, and separate collections of goods and files
 * marked as removed. A caller fills it and hands it whole to a business method. In the client
 * tests a contract is created this way with the company, state and user on the base DTO, the
 * client, and one good whose payment configurations sit in its configuracionPagosSelVO list. No
 * method copies or checks anything, so getters return the same collection objects they were given,
 * and null for any field never set.
 */
package ec.com.smx.sim.mdl.vo;

import ec.com.kruger.utilitario.dao.commons.dto.BaseVO;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;
import ec.com.smx.sim.mdl.dto.ContratoDTO;
import ec.com.smx.sim.mdl.dto.DefinicionArchivoDTO;

import java.util.Collection;
import java.util.List;

/**
 * Datos de un contrato con su cliente, sus bienes y sus archivos.
 */
public class ContratoVO extends BaseVO<ContratoDTO> {

	private static final long serialVersionUID = 1L;

	private ClienteInmobiliarioDTO clienteInmobiliarioDTO;
	private Collection<BienContratoVO> bienContratoVOCol;
	private List<DefinicionArchivoDTO> listDefinicionArchivoDTOArchivos;
	/**
	 * Declared as Collection while the active files use List, so callers may pass any collection
	 * of removed definitions.
	 */
	private Collection<DefinicionArchivoDTO> listDefinicionArchivoDTOArchivosEliminados;
	private Collection<BienContratoVO> bienContratoVOColEliminados;
	private BienContratoVO bienContratoVOSel;

	public ClienteInmobiliarioDTO getClienteInmobiliarioDTO() {
		return clienteInmobiliarioDTO;
	}

	public void setClienteInmobiliarioDTO(ClienteInmobiliarioDTO clienteInmobiliarioDTO) {
		this.clienteInmobiliarioDTO = clienteInmobiliarioDTO;
	}

	public Collection<BienContratoVO> getBienContratoVOCol() {
		return bienContratoVOCol;
	}

	public void setBienContratoVOCol(Collection<BienContratoVO> bienContratoVOCol) {
		this.bienContratoVOCol = bienContratoVOCol;
	}

	public List<DefinicionArchivoDTO> getListDefinicionArchivoDTOArchivos() {
		return listDefinicionArchivoDTOArchivos;
	}

	public void setListDefinicionArchivoDTOArchivos(List<DefinicionArchivoDTO> listDefinicionArchivoDTOArchivos) {
		this.listDefinicionArchivoDTOArchivos = listDefinicionArchivoDTOArchivos;
	}

	public Collection<DefinicionArchivoDTO> getListDefinicionArchivoDTOArchivosEliminados() {
		return listDefinicionArchivoDTOArchivosEliminados;
	}

	public void setListDefinicionArchivoDTOArchivosEliminados(Collection<DefinicionArchivoDTO> listDefinicionArchivoDTOArchivosEliminados) {
		this.listDefinicionArchivoDTOArchivosEliminados = listDefinicionArchivoDTOArchivosEliminados;
	}

	public Collection<BienContratoVO> getBienContratoVOColEliminados() {
		return bienContratoVOColEliminados;
	}

	public void setBienContratoVOColEliminados(Collection<BienContratoVO> bienContratoVOColEliminados) {
		this.bienContratoVOColEliminados = bienContratoVOColEliminados;
	}

	public BienContratoVO getBienContratoVOSel() {
		return bienContratoVOSel;
	}

	public void setBienContratoVOSel(BienContratoVO bienContratoVOSel) {
		this.bienContratoVOSel = bienContratoVOSel;
	}
}
