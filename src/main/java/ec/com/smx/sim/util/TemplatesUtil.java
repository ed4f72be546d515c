/*
 * Builds a query template for payment detail rows: a tree of empty DTOs reaching from the row
 * through its configuration to the parent configuration, value type, period catalogue, concept,
 * contracted property, property, project and parent project, and to the contract with a single
 * client entry. The only value set in the tree is ESTADO_ACT on that entry's
 * ClienteInmobiliarioDTO, and results are to be ordered ascending by its
 * codigoClienteInmobiliario. Each call builds a new tree, so a caller can add criteria without
 * affecting other callers.
 */
package ec.com.smx.sim.util;

import ec.com.kruger.utilitario.dao.commons.dto.OrderBy;
import ec.com.smx.corpv2.dto.EmpresaDTO;
import ec.com.smx.corpv2.dto.LocalizacionDTO;
import ec.com.smx.corpv2.dto.PersonaDTO;
import ec.com.smx.facturacion.dto.ClienteDTO;
import ec.com.smx.sim.common.util.InmobiliariaConstantes;
import ec.com.smx.sim.mdl.dto.BienContratoDTO;
import ec.com.smx.sim.mdl.dto.BienDTO;
import ec.com.smx.sim.mdl.dto.CatalogoValorDTO;
import ec.com.smx.sim.mdl.dto.ClienteContratoDTO;
import ec.com.smx.sim.mdl.dto.ClienteInmobiliarioDTO;
import ec.com.smx.sim.mdl.dto.ConceptoConcesionDTO;
import ec.com.smx.sim.mdl.dto.ConfiguracionBienContratoDTO;
import ec.com.smx.sim.mdl.dto.ContratoDTO;
import ec.com.smx.sim.mdl.dto.DetallePagoBienContratoDTO;
import ec.com.smx.sim.mdl.dto.ProyectoDTO;
import ec.com.smx.sim.mdl.dto.ValorTipoDTO;

import java.io.Serializable;
import java.util.ArrayList;

public class TemplatesUtil implements Serializable {

    /**
     * The client part is built first, down to its ClienteDTO with PersonaDTO, LocalizacionDTO and
     * EmpresaDTO, and is attached below as the client of the single ClienteContratoDTO.
     */
    public static DetallePagoBienContratoDTO templateDetallePago() {
        ClienteInmobiliarioDTO templateClienteInmobiliarioDTO = new ClienteInmobiliarioDTO();
        templateClienteInmobiliarioDTO.setEstado(InmobiliariaConstantes.ESTADO_ACT);
        templateClienteInmobiliarioDTO.setClienteFacturacionDTO(new ClienteDTO());
        templateClienteInmobiliarioDTO.getClienteFacturacionDTO().setPersonaV2DTO(new PersonaDTO());
        templateClienteInmobiliarioDTO.getClienteFacturacionDTO().setLocalizacionV2DTO(new LocalizacionDTO());
        templateClienteInmobiliarioDTO.getClienteFacturacionDTO().getLocalizacionV2DTO().setEmpresaDTO(new EmpresaDTO());

        DetallePagoBienContratoDTO template = new DetallePagoBienContratoDTO();
        template.setConfiguracionBienContratoDTO(new ConfiguracionBienContratoDTO());
        template.getConfiguracionBienContratoDTO().setConfiguracionPadreDTO(new ConfiguracionBienContratoDTO());
        
        template.getConfiguracionBienContratoDTO().setValorTipoDTO(new ValorTipoDTO());
        
        template.getConfiguracionBienContratoDTO().setPeriodoCatalogoDTO(new CatalogoValorDTO());
        template.getConfiguracionBienContratoDTO().setConceptoConcesionDTO(new ConceptoConcesionDTO());
        template.getConfiguracionBienContratoDTO().setBienContratoDTO(new BienContratoDTO());
        template.getConfiguracionBienContratoDTO().getBienContratoDTO().setBienDTO(new BienDTO());
        template.getConfiguracionBienContratoDTO().getBienContratoDTO().getBienDTO().setProyectoDTO(new ProyectoDTO());
        //anidado inmobiliario 
        template.getConfiguracionBienContratoDTO().getBienContratoDTO().getBienDTO().getProyectoDTO().setProyectoPadreDTO(new ProyectoDTO());

        template.getConfiguracionBienContratoDTO().getBienContratoDTO().setContratoDTO(new ContratoDTO());
        template.getConfiguracionBienContratoDTO().getBienContratoDTO().getContratoDTO().setClientesContratoCol(new ArrayList<ClienteContratoDTO>());
        template.getConfiguracionBienContratoDTO().getBienContratoDTO().getContratoDTO().getClientesContratoCol().add(new ClienteContratoDTO());

        // clientesContratoCol holds only the entry added on the line above, so iterator().next()
        // returns it.
        template.getConfiguracionBienContratoDTO().getBienContratoDTO().getContratoDTO().getClientesContratoCol().iterator().next().setClienteDTO(templateClienteInmobiliarioDTO);
        // The sort path walks the same relations built above, ending at the client's id field.
        template.setOrderByField(OrderBy.orderAsc(new String[]{"configuracionBienContratoDTO.bienContratoDTO.contratoDTO.clientesContratoCol.clienteDTO.id.codigoClienteInmobiliario"}));
        return template;
    }
}
