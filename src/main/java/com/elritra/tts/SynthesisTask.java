package com.elritra.tts;

import android.os.Message;

import java.io.IOException;

/**
 * 合成线程的最外壳，不属于对外API一部分
 *
 */
class SynthesisTask implements Runnable{

	final SpeechSynthesizer synthesizer;
	
	SynthesisTask(SpeechSynthesizer aSynthesizer) {
		
		synthesizer = aSynthesizer;
	}

	@Override
	public void run() {
		
		// A new decoder is created for each run and released at the end, so decoder state is not
		// carried from one run to the next.
		synthesizer.decoder = synthesizer.codec.createDecoder(); //每次都重新申请解码器
		
		Message msg; 

		try{
			byte []synthesizedDate = null;
			if(synthesizer.inputIsWave)
			{
				synthesizedDate = synthesizer.inputWave;
			}
			else
				synthesizedDate = synthesizer.postTextData(synthesizer.synText, 0); //编码后的数据
			
			if((synthesizedDate!=null)&&(synthesizedDate.length>0))
			{
				byte []decodedDate= synthesizer.decodeFrames(synthesizer.decoder, synthesizedDate);
				
				msg = synthesizer.resultHandler.obtainMessage(SpeechSynthesizer.SUCCESS_CODE);

				synthesizer.synResultWave = decodedDate;
				msg.obj = synthesizer.synResultWave;
			}
			else //数据为空，出现错误
			{
			    msg = synthesizer.resultHandler.obtainMessage(SpeechSynthesizer.ERROR_CODE);
			    msg.arg1 = SpeechSynthesizer.NO_DATA_CODE;
			}

		}catch(IOException exception)
		{
		    msg = synthesizer.resultHandler.obtainMessage(SpeechSynthesizer.ERROR_CODE);
		    msg.arg1 = SpeechSynthesizer.IO_ERROR_CODE;
		    msg.obj = exception.getMessage();
		}catch(RuntimeException exception)
		{
		    msg = synthesizer.resultHandler.obtainMessage(SpeechSynthesizer.ERROR_CODE);
		    msg.arg1 = SpeechSynthesizer.IO_ERROR_CODE;
		    msg.obj = exception.getMessage();
		}
		
		// The message is sent before isWorking is cleared, so a handler that starts a new
		// synthesis straight away is rejected. IOException and RuntimeException are caught here, so
		// every run sends, releases the decoder and clears isWorking.
		synthesizer.resultHandler.sendMessage(msg);

		
		synthesizer.releaseDecoder();
		synthesizer.isWorking = false; 
	}
	
}
