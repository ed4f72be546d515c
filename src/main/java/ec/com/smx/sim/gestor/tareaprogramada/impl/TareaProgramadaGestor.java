/*
 * Runs the scheduled expiry check for one company's contracts. It first mails an alert listing the
 * contracts whose due date falls between today and a catalog-configured limit. It then marks each
 * contract due on or before today as expired and mails that list too. Both steps read the same
 * contract view through the injected DataGestor and send mail through the injected
 * IEnviarMailGestor, so both setters must be called before revisarCaducidadConcesiones. The mail
 * texts come from SIMMessages keys.
 */
package ec.com.smx.sim.gestor.tareaprogramada.impl;

import ec.com.kruger.utilitario.dao.commons.dto.OrderBy;
import ec.com.kruger.utilitario.dao.commons.enumeration.ComparatorTypeEnum;
import ec.com.kruger.utilitario.dao.commons.gestor.DataGestor;
import ec.com.kruger.utilitario.dao.commons.hibernate.CriteriaSearch;
import ec.com.kruger.utilitario.dao.commons.hibernate.CriteriaSearchParameter;
import ec.com.smx.framework.common.util.ConverterUtil;
import ec.com.smx.sim.common.resources.SIMMessages;
import ec.com.smx.sim.common.util.InmobiliariaConstantes;
import ec.com.smx.sim.exception.SIMException;
import ec.com.smx.sim.gestor.mail.IEnviarMailGestor;
import ec.com.smx.sim.gestor.tareaprogramada.ITareaProgramadaGestor;
import ec.com.smx.sim.mdl.dto.CatalogoValorDTO;
import ec.com.smx.sim.mdl.dto.ContratoDTO;
import ec.com.smx.sim.vista.dto.VistaContratoDTO;

import java.util.Collection;
import java.util.Date;

public class TareaProgramadaGestor implements ITareaProgramadaGestor {

    /**
     * Runs every view query, contract lookup and update here. It stays null until setDataGestor is
     * called, and any check then fails with a NullPointerException.
     */
    private DataGestor dataGestor;
    
    /**
     * Receives both mails, each time with the matching view rows and a message text from the
     * bundle.
     */
    private IEnviarMailGestor enviarMailGestor;
    
    
    /**
     * @return the dataGestor
     */
    public DataGestor getDataGestor() {
        return dataGestor;
    }

    /**
     * @param dataGestor the dataGestor to set
     */
    public void setDataGestor(DataGestor dataGestor) {
        this.dataGestor = dataGestor;
    }

    /**
     * @return the enviarMailGestor
     */
    public IEnviarMailGestor getEnviarMailGestor() {
        return enviarMailGestor;
    }

    /**
     * @param enviarMailGestor the enviarMailGestor to set
     */
    public void setEnviarMailGestor(IEnviarMailGestor enviarMailGestor) {
        this.enviarMailGestor = enviarMailGestor;
    }

    /* (non-Javadoc)
     * @see ec.com.smx.sim.gestor.tareaprogramada.ITareaProgramadaGestor#revisarCaducidadConcesiones(java.lang.Integer)
     */
    @Override
    public void revisarCaducidadConcesiones(Integer codigoCompania) throws SIMException {
        // The alert runs first, and a contract whose due date equals the current date can satisfy
        // both filters. Such a contract is alerted and then expired in the same run. If the alert
        // step throws, for instance on a non-numeric catalog description, no contract is expired
        // that run.
        this.notificarAlertaCaducidadConseciones(codigoCompania);
        this.caducarConseciones(codigoCompania);
    }
    
    /**
     * Caduca las concesiones que han superado la fecha de vencimiento
     */
    private void caducarConseciones(Integer codigoCompania){
        VistaContratoDTO vistaContratoDTO= new VistaContratoDTO();
        vistaContratoDTO.getId().setCodigoCompania(codigoCompania);
        CriteriaSearch criteriaSearch = new CriteriaSearch();
        // Due date on or before the current date selects every overdue contract of the company.
        // The view holds only contracts in force.
        criteriaSearch.addCriteriaSearchParameter(new CriteriaSearchParameter("fechaVencimiento", ComparatorTypeEnum.LESS_THAN_OR_EQUAL_COMPARATOR, new Object[]{ConverterUtil.getCurrentDate()}));
        vistaContratoDTO.setCriteriaSearch(criteriaSearch);
        Collection<VistaContratoDTO> contratoCol=this.dataGestor.findObjects(vistaContratoDTO);
        // A null or empty result means nothing is overdue, so no contract is updated and no mail
        // is sent.
        if (contratoCol!=null && !contratoCol.isEmpty()){
            for(VistaContratoDTO contratoVencido:contratoCol){
                ContratoDTO contratoDTO= new ContratoDTO();
                // Only the contract sequence from the view row goes into the lookup key, so
                // findUnique loads the contract by that sequence alone.
                contratoDTO.getId().setSecuencialContrato(contratoVencido.getId().getSecuencialContrato());
                contratoDTO=this.dataGestor.findUnique(contratoDTO);
                contratoDTO.setEstadoContrato(InmobiliariaConstantes.CONTRATO_CADUCADO);
                // The expiry is recorded under the default user read from the bundle key, not
                // under any caller identity.
                contratoDTO.setUserId(SIMMessages.getString("ec.com.smx.usuario.defecto"));
                dataGestor.update(contratoDTO);
            }
            // One mail covers all expired contracts and is sent only after every update has run.
            // An exception in any update stops the loop before the mail. It receives the view
            // rows, not the updated contract DTOs.
            this.enviarMailGestor.enviarMailCaducidadConsecion(contratoCol, SIMMessages.getString("texto.mail.caducar.consecion"));
        }
    }
    
    /**
     * Notifica las concesiones que se encuentran pr caducar
     */
    private void notificarAlertaCaducidadConseciones(Integer codigoCompania){
        
        CatalogoValorDTO catalogoValorDTO= new CatalogoValorDTO();
        // The catalog value code comes from the message bundle and must parse as a Long. The
        // description of that catalog value holds the alert window.
        catalogoValorDTO.getId().setCodigoValorCatalogo(Long.valueOf(SIMMessages.getString("codigo.catalogo.dias.alerta.caducidad")));
        catalogoValorDTO=this.dataGestor.findUnique(catalogoValorDTO);
        
        // The description must be an integer: "15" puts the upper bound at the current date plus
        // 15 through ConverterUtil.addDate. A non-numeric description throws NumberFormatException
        // out of the scheduled check.
        Date fechaMaxima=ConverterUtil.addDate(ConverterUtil.getCurrentDate(), Integer.parseInt(catalogoValorDTO.getDescripcion()));
        VistaContratoDTO contratoDTO= new VistaContratoDTO();
        contratoDTO.getId().setCodigoCompania(codigoCompania);
        CriteriaSearch criteriaSearch = new CriteriaSearch();
        criteriaSearch.addCriteriaSearchParameter(new CriteriaSearchParameter("fechaVencimiento", ComparatorTypeEnum.LESS_THAN_OR_EQUAL_COMPARATOR, new Object[]{fechaMaxima}));
        // With the bound above this forms an inclusive window from the current date to
        // fechaMaxima. A contract due after fechaMaxima is left for a later run, and one already
        // past is handled only by the expiry step.
        criteriaSearch.addCriteriaSearchParameter(new CriteriaSearchParameter("fechaVencimiento", ComparatorTypeEnum.GREATER_THAN_OR_EQUAL_COMPARATOR, new Object[]{ConverterUtil.getCurrentDate()}));
        contratoDTO.setCriteriaSearch(criteriaSearch);
        // Sorting by contract sequence fixes the order of the collection handed to the mail
        // gestor.
        contratoDTO.setOrderByField(OrderBy.orderAsc(new String[]{"id.secuencialContrato"}));
        Collection<VistaContratoDTO> contratoCol=this.dataGestor.findObjects(contratoDTO);
        if(contratoCol!=null && !contratoCol.isEmpty()){
            // Uses the same mail method as the expiry step, told apart only by the message text
            // passed in.
            this.enviarMailGestor.enviarMailCaducidadConsecion(contratoCol, SIMMessages.getString("texto.mail.alerta.caducidad"));            
        }
    }
}
